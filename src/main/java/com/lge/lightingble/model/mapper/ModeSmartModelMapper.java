/*
 * Builds ModeSmartModel objects from ModeModel objects. It maps the mode index onto the
 * ModeSmartModel.Mode enum, counts the distinct light ids in the light string, and copies the
 * nested shake, party and quick-control values when they are present. The list overload keeps only
 * entries whose type matches the smart-type ordinal and converts each of them.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.ModeSmartModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class ModeSmartModelMapper {
    public ModeSmartModelMapper() {
    }


    public ModeSmartModel transform(ModeModel temp) {
        ModeSmartModel result = new ModeSmartModel();
        if(temp != null) {

            // temp.mode is used as a raw index into the enum's values, so a negative or too-large
            // value throws ArrayIndexOutOfBoundsException.
            result.mode = ModeSmartModel.Mode.values()[temp.mode];

            // Light ids may be split by either ';' or ','. For example "1;2,2" becomes "1,2,2",
            // then {1,2}, so count is 2. An inner empty piece such as in "1,,2" is counted as a
            // distinct id, while trailing empty pieces are discarded by split.
            if(temp.light == null ||temp.light.equals("")){
                result.count = 0;
            } else {
                result.count =
                        removeDuplicateArray(temp.light.replace(";", ",").split(",")).length;
            }

            result.light = temp.light;
            result.switchBtn = temp.state;

            // Each nested block is copied only when its source is non-null. Otherwise the result
            // keeps whatever its constructor set.
            if(temp.shake != null) {
                result.shake.effect = temp.shake.effect;
                result.shake.effectFadeMin = temp.shake.effectFadeMin;
                result.shake.motionSensitive = temp.shake.motionSensitive;
                result.shake.brightness = temp.shake.brightness;
            }

            if(temp.party != null) {
                result.party.effect = temp.party.effect;
            }

            if(temp.quickControl != null) {
                result.quickControl.type = temp.quickControl.type;
                result.quickControl.lightTime = temp.quickControl.lightTime;
                result.quickControl.lightFadeEffect = temp.quickControl.lightFadeEffect;
            }
        }
        return result;
    }

    public List<ModeSmartModel> transform(List<ModeModel> temp) {
        Iterator i = temp.iterator();

        List<ModeSmartModel> list = new ArrayList<ModeSmartModel>();

        while (i.hasNext()) {
            ModeModel modeModel = (ModeModel) i.next();
            // Modes of any other type are skipped silently. A null element throws
            // NullPointerException here, because its type is read before any check.
            if(modeModel.type == ModeModel.Type.TYPE_SMART.ordinal()){
                ModeSmartModel modeImpl = this.transform(modeModel);
                if (modeImpl != null) {
                    list.add(modeImpl);
                }
            }
        }
        return list;
    }

    /**
     * The TreeSet drops duplicate strings and sorts the rest in string order, so {"10","2","10"}
     * becomes ["10","2"]. Only the array length is used by transform.
     */
    public Object[] removeDuplicateArray(String[] strArr)
    {
        TreeSet<String> ts = new TreeSet<String>();
        for(int i=0; i<strArr.length; i++)
        {
            ts.add(strArr[i]);
        }
        return ts.toArray();
    }
}
