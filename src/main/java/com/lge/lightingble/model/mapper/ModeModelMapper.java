/*
 * Builds ModeModel view objects from domain Mode objects by copying each field one by one,
 * including those of the nested shake, party, quick-control and custom parts. The list overload
 * sends each non-null element through the single-object transform and keeps the input order.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.domain.type.Mode;
import com.lge.lightingble.model.ModeModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ModeModelMapper {

    public ModeModelMapper() {
    }

    public ModeModel transform(Mode temp) {
        ModeModel result = new ModeModel();
        // A null Mode is not an error here: the caller gets back a freshly constructed ModeModel
        // with its defaults untouched.
        if(temp != null){
            result.type = temp.type;
            result.mode = temp.mode;
            result.pos = temp.pos;
            result.name = temp.name;
            result.light = temp.light;
            result.state = temp.state;

            result.shake.effect = temp.shake.effect;
            // The source field effectFadeOutMin lands in the target field effectFadeMin.
            result.shake.effectFadeMin = temp.shake.effectFadeOutMin;
            result.shake.motionSensitive = temp.shake.motionSensitive;
            result.shake.brightness = temp.shake.brightness;

            result.party.effect = temp.party.effect;

            result.quickControl.type = temp.quickControl.type;
            result.quickControl.lightTime = temp.quickControl.lightTime;
            result.quickControl.lightFadeEffect = temp.quickControl.lightFadeEffect;

            result.custom.color = temp.custom.color;
            result.custom.dim = temp.custom.dim;

        }
        return result;
    }

    public List<ModeModel> transform(List<Mode> modes) {

        List<ModeModel> list = new LinkedList<ModeModel>();

        Iterator i = modes.iterator();
        while (i.hasNext()) {
            Mode temp = (Mode) i.next();
            ModeModel model = this.transform(temp);
            // Null entries are dropped even though transform(null) would still return a default
            // model, so an input of [m1, null, m2] gives two results. An empty input gives an
            // empty list.
            if (temp != null) {
                list.add(model);
            }
        }
        return list;
    }
}
