/*
 * Builds the control-screen model for one group. It copies the group's id and name, then appends
 * one child row for each bulb the map holds under that id, using the custom mapper so every child
 * carries gid -1. With no map entry the model has no children.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightControlModel;
import com.lge.lightingble.model.GroupModel;

import java.util.List;
import java.util.Map;

public class CommonControlLightCustomModelMapper {
    private final CommonSelectLightCustomModelMapper commonSelectLightCustomModelMapper;

    public CommonControlLightCustomModelMapper(CommonSelectLightCustomModelMapper commonSelectLightCustomModelMapper) {
        this.commonSelectLightCustomModelMapper = commonSelectLightCustomModelMapper;
    }

    public CommonLightControlModel transform(GroupModel groupModel, Map<Integer, List<BulbModel>> bulbModelMap) {
        CommonLightControlModel commonLightControlModel = new CommonLightControlModel();

        commonLightControlModel.groupId = groupModel.id;
        commonLightControlModel.groupName = groupModel.name;

        // Bulbs are looked up by the group's id; a missing key leaves the child list as the new
        // model created it.
        List<BulbModel> controlBulbModelList = bulbModelMap.get(groupModel.id);

        if (controlBulbModelList == null) {
            //불이 하나도 선택 되어 있지 않을때!
        } else {

            // Children come from CommonSelectLightCustomModelMapper, so each child's gid is -1
            // rather than the bulb's own group id.
            List<CommonLightChildModel> commonControlLightChildModels = commonSelectLightCustomModelMapper.transform(controlBulbModelList);
            commonLightControlModel.commonSelectLightChildList.addAll(commonControlLightChildModels);
        }


        return commonLightControlModel;
    }
}
