/*
 * Builds the control-screen model for one group. It copies the group's id and name, then appends
 * one child row for each bulb the map holds under that id, using CommonSelectLightModelMapper so
 * each child keeps its bulb's gid.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightControlModel;
import com.lge.lightingble.model.GroupModel;

import java.util.List;
import java.util.Map;

public class CommonControlLightModelMapper {
    private final CommonSelectLightModelMapper commonSelectLightModelMapper;

    public CommonControlLightModelMapper(CommonSelectLightModelMapper commonSelectLightModelMapper) {
        this.commonSelectLightModelMapper = commonSelectLightModelMapper;
    }

    public CommonLightControlModel transform(GroupModel groupModel, Map<Integer, List<BulbModel>> bulbModelMap) {
        CommonLightControlModel commonLightControlModel = new CommonLightControlModel();

        commonLightControlModel.groupId = groupModel.id;
        commonLightControlModel.groupName = groupModel.name;

        // A group id absent from the map leaves the model with whatever child list it was created
        // with.
        List<BulbModel> controlBulbModelList = bulbModelMap.get(groupModel.id);

        if (controlBulbModelList == null) {
            //불이 하나도 선택 되어 있지 않을때!
        } else {

            // Unlike the custom variant, these children carry the bulb's real gid, which marks
            // them as members of that group.
            List<CommonLightChildModel> commonControlLightChildModels = commonSelectLightModelMapper.transform(controlBulbModelList);
            commonLightControlModel.commonSelectLightChildList.addAll(commonControlLightChildModels);
        }


        return commonLightControlModel;
    }
}
