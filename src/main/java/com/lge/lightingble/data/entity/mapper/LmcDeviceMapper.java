/*
 * Converts Device objects from the com.lge.lmc library into the app's LmcDevice type, copying id,
 * nickname and model name through the Device getters. The list overload converts each Device
 * element in turn and collects the results, in order, in a new LinkedList.
 */
package com.lge.lightingble.data.entity.mapper;

import com.lge.lightingble.domain.type.LmcDevice;
import com.lge.lmc.Device;

import java.util.LinkedList;
import java.util.List;

// Entity 를 Domain Type 으로 Mapping 하는 Class.
public class LmcDeviceMapper
{
    /**
     * The null test is on the freshly built LmcDevice, which is never null, so the copy always
     * runs; a null device therefore throws NullPointerException at getId().
     */
    public LmcDevice transform(Device device)
    {
        LmcDevice arcDevice = new LmcDevice();

        if ( arcDevice != null )
        {
            arcDevice.id        = device.getId();
            arcDevice.nickName  = device.getNickName();
            arcDevice.modelName = device.getModelName();
        }

        return  arcDevice;
    }

    /**
     * An empty input gives an empty list; a null input throws at size().
     */
    public List<LmcDevice> transform(List<?> tDeviceList)
    {
        List<LmcDevice>     lmcDeviceList   = new LinkedList<LmcDevice>();
        LmcDevice           lmcDevice       = null;

        for(int n= 0; n < tDeviceList.size(); n++)
        {
            if ( tDeviceList.get(n) instanceof Device)
            {
                lmcDevice = transform( ((Device)tDeviceList.get(n)) );
            }

            if ( lmcDevice != null )
            {
                lmcDeviceList.add(lmcDevice);
            }
        }

        return  lmcDeviceList;
    }


}
