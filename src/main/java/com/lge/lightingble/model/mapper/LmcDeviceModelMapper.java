/*
 * Copies a domain LmcDevice's id, nickName and modelName into a new LmcDeviceModel. The list
 * version does this for each device in order and collects the results in a LinkedList.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.domain.type.LmcDevice;
import com.lge.lightingble.model.LmcDeviceModel;

import java.util.LinkedList;
import java.util.List;

public class LmcDeviceModelMapper {
    public LmcDeviceModelMapper() {
    }

    public LmcDeviceModel transform(LmcDevice lmcDevice) {
        LmcDeviceModel lmcDeviceModel = new LmcDeviceModel();
        lmcDeviceModel.id = lmcDevice.id;
        lmcDeviceModel.nickName = lmcDevice.nickName;
        lmcDeviceModel.modelName = lmcDevice.modelName;
        return lmcDeviceModel;
    }

    public List<LmcDeviceModel> transform(List<LmcDevice> list) {
        List<LmcDeviceModel> itemList = new LinkedList<LmcDeviceModel>();
        for (LmcDevice lmcDevice : list) {
            LmcDeviceModel item = transform(lmcDevice);
            // The single-device transform always returns a new object, so this check keeps every
            // converted item.
            if (item != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }

}
