/*
 * Builds expandable group rows for bulb selection. For each GroupModel it looks up the group's
 * bulbs in the map by id and converts them with CommonSelectLightModelMapper. Groups with no map
 * entry are left out, so the result holds only groups that have bulbs.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.GroupModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonSelectLightExpandableModelMapper {

    private final CommonSelectLightModelMapper commonSelectLightModelMapper;

    public CommonSelectLightExpandableModelMapper(CommonSelectLightModelMapper commonSelectLightModelMapper) {
        this.commonSelectLightModelMapper = commonSelectLightModelMapper;
    }

    public ArrayList<CommonLightGroupModel> transform(List<GroupModel> list, Map<Integer, List<BulbModel>> map) {

        ArrayList<CommonLightGroupModel> arrayList = new ArrayList<>();
        CommonLightGroupModel commonLightGroupModel;

        // Groups are visited in list order, so the kept groups keep their relative order.
        for (GroupModel groupModel : list) {
            commonLightGroupModel = new CommonLightGroupModel();
            commonLightGroupModel.groupId = groupModel.id;
            commonLightGroupModel.groupName = groupModel.name;

            List<BulbModel> bulbModelList = map.get(groupModel.id);

            // A group without a map entry is skipped entirely, so for example three groups with
            // bulbs listed for only two produce two rows.
            if (bulbModelList != null) {
                List<CommonLightChildModel> commonSelectLightChildModel = commonSelectLightModelMapper.transform(bulbModelList);
                // The cast holds because CommonSelectLightModelMapper.transform returns an
                // ArrayList.
                commonLightGroupModel.addCommonSelectLightChildList((ArrayList<CommonLightChildModel>) commonSelectLightChildModel);

                arrayList.add(commonLightGroupModel);
            }

        }

        return arrayList;
    }

}
