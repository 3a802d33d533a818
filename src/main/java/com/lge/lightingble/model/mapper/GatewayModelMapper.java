/*
 * Copies domain Gateway fields into GatewayModel objects. A null gateway gives an empty model, and
 * the list version omits null entries while keeping the order of the rest.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.domain.type.Gateway;
import com.lge.lightingble.model.GatewayModel;

import java.util.LinkedList;
import java.util.List;

public class GatewayModelMapper {
    public GatewayModelMapper() {

    }
    public GatewayModel transform(Gateway gateway) {
        GatewayModel model = new GatewayModel();
        // For null input the new, unfilled model is returned rather than null.
        if (gateway != null) {
            model.type = gateway.type;
            model.role = gateway.role;
            model.model = gateway.model;
            model.factory = gateway.factory;
            model.cloud = gateway.cloud;
            model.fw = gateway.fw;
            model.name = gateway.name;
            model.serial = gateway.serial;
            // The source field is deviceid and the target is deviceId; the names differ only in
            // case.
            model.deviceId = gateway.deviceid;
            model.ip = gateway.ip;
            model.ver = gateway.ver;
            model.zver = gateway.zver;
            model.pincode = gateway.pincode;
            model.registered = gateway.registered;
            model.selected = gateway.selected;
            model.lmcid = gateway.lmcid;
        }
        return model;
    }

    public List<GatewayModel> transform(List<Gateway> list) {
        List<GatewayModel> itemList = new LinkedList<GatewayModel>();
        for (Gateway gateway : list) {
            GatewayModel item = transform(gateway);
            // A null gateway is converted to an empty model but not added, so nulls disappear from
            // the result.
            if (gateway != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }
}
