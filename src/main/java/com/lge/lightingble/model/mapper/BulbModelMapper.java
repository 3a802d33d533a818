/*
 * Copies a domain Bulb field by field into a new BulbModel. The list version maps each bulb in
 * turn and returns the results in a LinkedList in the same order.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.domain.type.Bulb;
import com.lge.lightingble.model.BulbModel;

import java.util.LinkedList;
import java.util.List;

public class BulbModelMapper {

    public BulbModelMapper() {
    }

    public BulbModel transform(Bulb bulb) {
        BulbModel model = new BulbModel();
        model.name = bulb.name;
        model.modelid = bulb.modelid;
        model.swver = bulb.swver;
        model.shapetype = bulb.shapetype;
        model.id = bulb.id;
        model.reachable = bulb.reachable;
        // Writes on, level and rgb into the state object the new BulbModel already holds rather
        // than assigning bulb.state, so the model does not share the domain state object.
        model.state.on = bulb.state.on;
        model.state.level = bulb.state.level;
        model.state.rgb = bulb.state.rgb;
        model.gid = bulb.gid;
        model.devicetype = bulb.devicetype;
        model.pos = bulb.pos;
        model.registered = bulb.registered;
        return model;
    }

    /**
     * Each entry goes through the single-bulb transform; the result keeps input order.
     */
    public List<BulbModel> transform(List<Bulb> list) {
        List<BulbModel> itemList = new LinkedList<BulbModel>();
        for (Bulb bulb : list) {
            BulbModel item = transform(bulb);
            if (bulb != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }

}
