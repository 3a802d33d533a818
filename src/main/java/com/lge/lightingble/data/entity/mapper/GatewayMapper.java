/*
 * Maps gateway data into the domain Gateway type from two sources: the GatewayEntity parsed from
 * the gateway, and the stored GatewayDao row. Both paths copy the same twelve identity fields
 * (type, model, role, factory, cloud, fw, name, serial, deviceid, ip, ver, zver). Only the DAO
 * path adds app-side state: pincode, registered, selected and lmcid. A null input gives a default
 * Gateway; the list overload picks the path by each element's runtime type and keeps input order.
 */
package com.lge.lightingble.data.entity.mapper;

import com.lge.lightingble.data.entity.GatewayEntity;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.domain.type.Gateway;

import java.util.LinkedList;
import java.util.List;

// Entity 를 Domain Type 으로 Mapping 하는 Class.
public class GatewayMapper
{

    /**
     * Fields are copied as they are, with no parsing. pincode, registered, selected and lmcid keep
     * Gateway's defaults on this path, because the entity does not carry them.
     */
    public Gateway transform(GatewayEntity gatewayEntity)
    {
        Gateway    gateway = new Gateway();

        if ( gatewayEntity != null )
        {
            gateway.type    = gatewayEntity.type;
            gateway.model   = gatewayEntity.model;
            gateway.role    = gatewayEntity.role;
            gateway.factory = gatewayEntity.factory;
            gateway.cloud   = gatewayEntity.cloud;
            gateway.fw      = gatewayEntity.fw;
            gateway.name    = gatewayEntity.name;
            gateway.serial  = gatewayEntity.serial;
            gateway.deviceid= gatewayEntity.deviceid;
            gateway.ip      = gatewayEntity.ip;
            gateway.ver     = gatewayEntity.ver;
            gateway.zver    = gatewayEntity.zver;
        }
        return  gateway;
    }

    /**
     * Same twelve fields as the entity path, plus the four values that exist only in the local
     * database row.
     */
    public Gateway transform(GatewayDao gatewayDao)
    {
        Gateway    gateway = new Gateway();

        if ( gatewayDao != null )
        {
            gateway.type    = gatewayDao.type;
            gateway.model   = gatewayDao.model;
            gateway.role    = gatewayDao.role;
            gateway.factory = gatewayDao.factory;
            gateway.cloud   = gatewayDao.cloud;
            gateway.fw      = gatewayDao.fw;
            gateway.name    = gatewayDao.name;
            gateway.serial  = gatewayDao.serial;
            gateway.deviceid= gatewayDao.deviceid;
            gateway.ip      = gatewayDao.ip;
            gateway.ver     = gatewayDao.ver;
            gateway.zver    = gatewayDao.zver;

            // These four fields are what tell a stored gateway apart from one just found; callers
            // that need them must use DAO input.
            gateway.pincode     = gatewayDao.pincode;
            gateway.registered  = gatewayDao.registered;
            gateway.selected    = gatewayDao.selected;
            gateway.lmcid       = gatewayDao.lmcid;
        }
        return  gateway;
    }

    /**
     * Checks GatewayEntity before GatewayDao; returns a new LinkedList, empty when the input is
     * empty.
     */
    public List<Gateway> transform(List<?> tGatewayList)
    {
        List<Gateway>      gatewayList = new LinkedList<Gateway>();
        Gateway            gateway     = null;

        for(int n= 0; n < tGatewayList.size(); n++)
        {
            if ( tGatewayList.get(n) instanceof GatewayEntity)
            {
                gateway = transform( ((GatewayEntity)tGatewayList.get(n)) );
            }
            else if ( tGatewayList.get(n) instanceof GatewayDao)
            {
                gateway = transform( ((GatewayDao)tGatewayList.get(n)) );
            }

            if ( gateway != null )
            {
                gatewayList.add(gateway);
            }
        }

        return  gatewayList;
    }


}
