/*
 * Maps group models to the common light-group model used by the 4x2 widget by copying the two w4x2
 * widget flags, the id and the name. The list overload keeps input order and skips every group
 * whose id is 0.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

public class Widget4x2GroupModelMapper {

    public CommonLightGroupModel transform(GroupModel groupModel) {

        CommonLightGroupModel commonLightGroupModel = new CommonLightGroupModel();
        // Reads groupModel.widget with no null check, so a group whose widget is null throws
        // NullPointerException here.
        commonLightGroupModel.isWidget = groupModel.widget.w4x2;
        commonLightGroupModel.isWidgetDim = groupModel.widget.w4x2_dim;
        commonLightGroupModel.groupId = groupModel.id;
        commonLightGroupModel.groupName = groupModel.name;

        return commonLightGroupModel;
    }

    public List<CommonLightGroupModel> transform(List<GroupModel> groupModelList) {

        List<CommonLightGroupModel> commonLightGroupModelList = new ArrayList<>();

        for (GroupModel groupModel : groupModelList) {
            // Id 0 is left out; for example, ids [0, 3, 5] yield two models, for 3 and 5.
            if (groupModel.id != 0) {
                CommonLightGroupModel commonLightGroupModel = transform(groupModel);
                if (commonLightGroupModel != null) {
                    commonLightGroupModelList.add(commonLightGroupModel);
                }
            }
        }

        return commonLightGroupModelList;
    }
}
