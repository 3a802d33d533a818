/*
 * Builds domain Bulb objects from two sources: the gateway's string-typed BulbEntity, whose
 * numbers and flags must be parsed, and the BulbDao database row, whose fields are already typed.
 * The list overload picks the conversion by each element's runtime type and keeps input order.
 * Both single-item paths write into bulb.state, so Bulb must create its state object at
 * construction. Only the DAO path fills pos, newsearch and registered.
 */
package com.lge.lightingble.data.entity.mapper;

import android.graphics.Color;

import com.lge.lightingble.data.entity.BulbEntity;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.domain.type.Bulb;

import java.util.LinkedList;
import java.util.List;

// Entity 를 Domain Type 으로 Mapping 하는 Class.
public class BulbMapper
{

    /**
     * No null check: a null entity, or a null or non-numeric shapetype, id, gid or devicetype,
     * makes parseInt or parseLong throw. reachable uses Boolean.parseBoolean, which gives false
     * for null or for any text other than "true" in any letter case.
     */
    public Bulb transform(BulbEntity bulbEntity)
    {
        Bulb    bulb = new Bulb();

        bulb.name           = bulbEntity.accessory_name;
        bulb.modelid        = bulbEntity.modelid;
        bulb.swver          = bulbEntity.swver;
        bulb.shapetype      = Integer.parseInt(bulbEntity.shapetype);
        bulb.id             = Long.parseLong(bulbEntity.id);
        bulb.reachable      = Boolean.parseBoolean(bulbEntity.reachable);

        // Missing on or level fields default to false and 0 instead of throwing; a present but
        // non-numeric level still throws NumberFormatException.
        bulb.state.on       = bulbEntity.state.on != null ? Boolean.parseBoolean(bulbEntity.state.on) : false;
        bulb.state.level    = bulbEntity.state.level != null ? Integer.parseInt(bulbEntity.state.level) : 0;
        // With hue and sat as HSV, the level parsed above (0 when missing) is used unchanged as the
        // V component, which HSVToColor treats as 0..1; quotes are stripped because these values
        // may arrive quoted.
        if ( bulbEntity.state.hue != null && bulbEntity.state.sat != null )
        {
            // hue / sat / level 을 HSV 로 보고 색상 hex 문자열로 변환
            float[] hsv = new float[]{
                    Float.parseFloat( bulbEntity.state.hue.replace("\"", "") )
                    , Float.parseFloat(bulbEntity.state.sat.replace("\"", ""))
                    , bulb.state.level};
            // HSVToColor returns an opaque ARGB int, so "%x" gives eight hex digits with the alpha
            // first. For example, hue 0, sat 1 and value 1 give 0xFFFF0000, stored as "ffff0000",
            // while the fallback below is the six-digit "000000".
            bulb.state.rgb = String.format("%x", Color.HSVToColor(hsv));
        }
        else
        {
            bulb.state.rgb = "000000";
        }

        bulb.gid            = Integer.parseInt(bulbEntity.gid);
        bulb.devicetype     = Integer.parseInt(bulbEntity.devicetype);

        return  bulb;
    }

    /**
     * The DAO already holds typed columns, so only devicetype, stored as a string, is parsed; a
     * null or non-numeric value throws NumberFormatException.
     */
    public Bulb transform(BulbDao bulbDao)
    {
        Bulb    bulb = new Bulb();

        bulb.name           = bulbDao.name;
        bulb.modelid        = bulbDao.modelid;
        bulb.swver          = bulbDao.swver;
        bulb.shapetype      = bulbDao.shapetype;
        bulb.id             = bulbDao.bid;
        bulb.reachable      = bulbDao.reachable;
        bulb.state.on       = bulbDao.state_on;
        bulb.state.level    = bulbDao.state_level;
        bulb.state.rgb      = bulbDao.state_rgb;
        bulb.gid            = bulbDao.gid;
        bulb.devicetype     = Integer.parseInt(bulbDao.devicetype);
        bulb.pos            = bulbDao.pos;
        bulb.newsearch      = bulbDao.newsearch;
        bulb.registered     = bulbDao.registered;

        return bulb;
    }

    /**
     * Elements are tested against BulbEntity first, then BulbDao. An empty list yields an empty
     * LinkedList.
     */
    public List<Bulb> transform(List<?> tBulbList)
    {
        List<Bulb>      bulbList    = new LinkedList<Bulb>();
        Bulb            bulb        = null;

        for(int n= 0; n < tBulbList.size(); n++)
        {
            if ( tBulbList.get(n) instanceof BulbEntity)
            {
                bulb = transform(((BulbEntity)tBulbList.get(n)));
            }
            else if ( tBulbList.get(n) instanceof BulbDao)
            {
                bulb = transform(((BulbDao)tBulbList.get(n)));
            }

            if ( bulb != null )
            {
                bulbList.add(bulb);
            }
        }

        return  bulbList;
    }


}
