/*
 * Builds one CommonLightGroupModel per GroupModel, in input order, for the group-edit screen. Each
 * group's bulbs are looked up in the map by group id and turned into child rows through
 * CommonSelectLightModelMapper. A group with no map entry is still listed, with an empty child
 * list.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.GroupModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BulbControlEditGroupModelMapper {
    private final CommonSelectLightModelMapper commonSelectLightModelMapper;

    public BulbControlEditGroupModelMapper(CommonSelectLightModelMapper commonSelectLightModelMapper) {
        this.commonSelectLightModelMapper = commonSelectLightModelMapper;
    }

    /**
     * The output always has the same size and order as list, unlike
     * CommonSelectLightExpandableModelMapper, which drops groups that have no bulbs.
     */
    public ArrayList<CommonLightGroupModel> transform(List<GroupModel> list, Map<Integer, List<BulbModel>> map) {

        ArrayList<CommonLightGroupModel> arrayList = new ArrayList<>();
        CommonLightGroupModel commonLightGroupModel;
        for (GroupModel groupModel : list) {
            commonLightGroupModel = new CommonLightGroupModel();
            commonLightGroupModel.groupId = groupModel.id;
            commonLightGroupModel.groupName = groupModel.name;
            List<BulbModel> bulbModelList = map.get(groupModel.id);

            if (bulbModelList != null) {
                List<CommonLightChildModel> commonSelectLightChildModel = commonSelectLightModelMapper.transform(bulbModelList);
                // The cast holds because CommonSelectLightModelMapper.transform builds and returns
                // an ArrayList.
                commonLightGroupModel.addCommonSelectLightChildList((ArrayList<CommonLightChildModel>) commonSelectLightChildModel);
            } else {
                // A group missing from the map keeps its row, so the screen can still show and
                // edit a group that has no bulbs.
                List<CommonLightChildModel> noSyncChildModel = new ArrayList<>();
                commonLightGroupModel.addCommonSelectLightChildList((ArrayList<CommonLightChildModel>) noSyncChildModel);
            }

            arrayList.add(commonLightGroupModel);
        }

        return arrayList;
    }

}
