/*
 * Maps BulbModel objects to CommonLightChildModel rows for individual bulb control. It copies id,
 * name, level, reachability, model id and device type, and turns shapetype into a LightType. For
 * color-dimmable devices it marks each bulb as CCT or RGB by checking its model id against
 * BuildConfig.CCT_MODEL_IDS.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.app.env.BuildConfig;
import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.CommonLightChildModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonSelectLightCustomModelMapper {

    public CommonSelectLightCustomModelMapper() {

    }

    public CommonLightChildModel transform(BulbModel bulbModel) {
        CommonLightChildModel commonLightChildModel = new CommonLightChildModel();

        commonLightChildModel.gid = -1; //개별 제어이므로 -1
        commonLightChildModel.id = bulbModel.id;
        commonLightChildModel.name = bulbModel.name;
        // The color string is "#" followed by the string form of state.rgb.
        commonLightChildModel.color = "#" + bulbModel.state.rgb;
        commonLightChildModel.dim = bulbModel.state.level;
        // shapetype is used as an ordinal of LightType, so a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        commonLightChildModel.type = CommonLightChildModel.LightType.values()[bulbModel.shapetype];
        commonLightChildModel.isReachable = bulbModel.reachable;
        commonLightChildModel.modelId = bulbModel.modelid;
        commonLightChildModel.deviceType = bulbModel.devicetype;

        // Rebuilt from BuildConfig.CCT_MODEL_IDS on each call; contains compares model ids with
        // equals.
        List<String> cctModelArrayList = new ArrayList<>(Arrays.asList(BuildConfig.CCT_MODEL_IDS));
        // Only COLOR_DIMMABLE_LIGHT devices get a flag: a listed model id makes the bulb CCT, any
        // other id makes it RGB. Other device types leave both flags as the new model had them.
        if (commonLightChildModel.deviceType == BulbModel.DeviceType.COLOR_DIMMABLE_LIGHT.getValue()) {
            if (cctModelArrayList.contains(commonLightChildModel.modelId)) {
                commonLightChildModel.isCctLight = true;
            } else {
                commonLightChildModel.isRgbLight = true;
            }
        }

        return commonLightChildModel;
    }


    /**
     * Output order follows bulbModelList. The single-bulb transform always returns a new object,
     * so every bulb yields one child.
     */
    public List<CommonLightChildModel> transform(List<BulbModel> bulbModelList) {
        ArrayList<CommonLightChildModel> commonLightChildModelArrayList = new ArrayList<>();

        for (BulbModel groupModel : bulbModelList) {
            CommonLightChildModel commonLightChildModel = this.transform(groupModel);

            if (commonLightChildModel != null) {
                commonLightChildModelArrayList.add(commonLightChildModel);
            }
        }
        return commonLightChildModelArrayList;
    }
}
