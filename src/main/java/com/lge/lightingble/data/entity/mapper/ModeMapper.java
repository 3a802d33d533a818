/*
 * Converts stored mode rows (ModeDao) into the domain Mode type. The DAO stores every setting as a
 * flat column; transform spreads them into the nested shake, party, quickControl and custom
 * objects of Mode, so Mode must create those sub-objects itself or these assignments throw
 * NullPointerException. A null row gives a default Mode. The list overload converts each ModeDao
 * element and keeps input order.
 */
package com.lge.lightingble.data.entity.mapper;

import com.lge.lightingble.data.gateway.ormdb.ModeDao;
import com.lge.lightingble.domain.type.Mode;

import java.util.LinkedList;
import java.util.List;

// Entity 를 Domain Type 으로 Mapping 하는 Class.
public class ModeMapper
{

    public Mode transform(ModeDao modeDao)
    {
        Mode        mode = new Mode();

        if ( modeDao != null )
        {
            // The common fields (type, mode, pos, name, light, state) are copied as they are.
            mode.type = modeDao.type;

            mode.mode  = modeDao.mode;
            mode.pos   = modeDao.pos;

            mode.name  = modeDao.name;
            mode.light = modeDao.light;
            mode.state = modeDao.state;

            // The shake_* columns fill mode.shake. Note that the shake_effect_fade_out_time column
            // lands in the field effectFadeOutMin.
            mode.shake.effect                   = modeDao.shake_effect;
            mode.shake.effectFadeOutMin         = modeDao.shake_effect_fade_out_time;
            mode.shake.motionSensitive          = modeDao.shake_motion_sensitive;
            mode.shake.brightness               = modeDao.shake_brightness;

            mode.party.effect                = modeDao.party_effect;

            // The three quick_control_* columns fill mode.quickControl.
            mode.quickControl.type           = modeDao.quick_control_type;
            mode.quickControl.lightTime      = modeDao.quick_control_light_time;
            mode.quickControl.lightFadeEffect= modeDao.quick_control_light_fade_effect;

            mode.custom.color           = modeDao.custom_color;
            mode.custom.dim             = modeDao.custom_dim;
        }

        return  mode;
    }

    /**
     * Returns a new LinkedList; empty when the input is empty, and a null input throws at size().
     */
    public List<Mode> transform(List<?> tModeList)
    {
        List<Mode>          modeList =  new LinkedList<Mode>();
        Mode                mode = null;

        for(int n= 0; n < tModeList.size(); n++)
        {
            if ( tModeList.get(n) instanceof ModeDao)
            {
                mode = transform( ((ModeDao)tModeList.get(n)) );
            }

            if ( mode != null )
            {
                modeList.add(mode);
            }
        }

        return  modeList;
    }

}
