/*
 * Converts ModeModel entries into ModeCustomModel entries for the custom-mode list. Any mode value
 * at or above MODE_CUSTOM_NORMAL's ordinal is mapped to MODE_CUSTOM_NORMAL. The count of lights
 * comes from the comma-separated light string. The list version converts only entries whose type
 * is TYPE_CUSTOM.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.ModeModel;

import java.util.ArrayList;
import java.util.List;

public class ModeCustomModelMapper {

    public ModeCustomModelMapper() {
    }

    public ModeCustomModel transform(ModeModel modeModel) {
        ModeCustomModel model = new ModeCustomModel();
        if (modeModel != null) {
            int type = modeModel.mode;

            // This caps the mode at MODE_CUSTOM_NORMAL: if that constant has ordinal k, a stored
            // mode of k+3 becomes k, while smaller values keep their own constant. A negative mode
            // would throw ArrayIndexOutOfBoundsException in values().
            if (modeModel.mode >= ModeCustomModel.Mode.MODE_CUSTOM_NORMAL.ordinal()) {
                type = ModeCustomModel.Mode.MODE_CUSTOM_NORMAL.ordinal();
            }
            model.mode = ModeCustomModel.Mode.values()[type];
            model.pos = modeModel.pos;
            model.name = modeModel.name;
            model.light = modeModel.light;
            model.color = modeModel.custom.color;
            model.dim = modeModel.custom.dim;
            // The count is the number of comma-separated light entries: "1,4,7" gives 3, and a
            // null or empty string gives 0. Because split drops trailing empty strings, "1,4,"
            // gives 2.
            if (modeModel.light == null || modeModel.light.equals("")) {
                model.count = 0;
            } else {
                model.count = modeModel.light.split(",").length;
            }
            // The mode's state value becomes applyBtn.
            model.applyBtn = modeModel.state;
        }
        return model;
    }

    public List<ModeCustomModel> transform(List<ModeModel> modeModelList) {
        List<ModeCustomModel> itemList = new ArrayList<ModeCustomModel>();
        for (ModeModel modeModel : modeModelList) {
            // Entries of any other type are skipped, so the result can be shorter than
            // modeModelList.
            if (modeModel.type == ModeModel.Type.TYPE_CUSTOM.ordinal()) {
                ModeCustomModel item = transform(modeModel);
                if (item != null) {
                    itemList.add(item);
                }
            }
        }
        return itemList;
    }
}
