/*
 * Maps BulbModel objects to CommonLightChildModel rows for selecting bulbs within groups. The
 * bulb's own gid is kept, and the other fields are copied as in the custom variant. Color-dimmable
 * devices are flagged as CCT when their model id is in BuildConfig.CCT_MODEL_IDS, and as RGB
 * otherwise. The list version maps each bulb in order into an ArrayList.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.app.env.BuildConfig;
import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.CommonLightChildModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonSelectLightModelMapper {

    public CommonSelectLightModelMapper() {

    }

    public CommonLightChildModel transform(BulbModel bulbModel) {
        CommonLightChildModel commonLightChildModel = new CommonLightChildModel();

        // Keeping the bulb's gid ties the child row to its group, whereas
        // CommonSelectLightCustomModelMapper uses -1 here.
        commonLightChildModel.gid = bulbModel.gid;
        commonLightChildModel.id = bulbModel.id;
        commonLightChildModel.name = bulbModel.name;
        commonLightChildModel.color = "#" + bulbModel.state.rgb;
        commonLightChildModel.dim = bulbModel.state.level;
        // shapetype must be a valid LightType ordinal; a larger or negative value throws
        // ArrayIndexOutOfBoundsException.
        commonLightChildModel.type = CommonLightChildModel.LightType.values()[bulbModel.shapetype];
        commonLightChildModel.isReachable = bulbModel.reachable;
        commonLightChildModel.modelId = bulbModel.modelid;
        commonLightChildModel.deviceType = bulbModel.devicetype;

        //CCT인지 RGB 인지 여부를 판단하는 부분
        //CCT는 디바이스 modelid로 판별한다.


        List<String> cctModelArrayList = new ArrayList<String>(Arrays.asList(BuildConfig.CCT_MODEL_IDS));
        // Device types other than COLOR_DIMMABLE_LIGHT get neither flag set here.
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
     * Returns an ArrayList, which BulbControlEditGroupModelMapper and
     * CommonSelectLightExpandableModelMapper rely on when they cast the result.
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
