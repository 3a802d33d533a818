/*
 * Converts stored colour rows (ColorDao) into the domain Color type, copying type, name, recent,
 * preset and photo. A null row gives a default Color, not null. The list overload converts each
 * ColorDao element and appends the results in order to a new LinkedList.
 */
package com.lge.lightingble.data.entity.mapper;

import com.lge.lightingble.data.gateway.ormdb.ColorDao;
import com.lge.lightingble.domain.type.Color;

import java.util.LinkedList;
import java.util.List;

// Entity 를 Domain Type 으로 Mapping 하는 Class.
public class ColorMapper
{

    /**
     * Returns a new Color in every case; fields are copied only when colorDao is non-null.
     */
    public Color transform(ColorDao colorDao)
    {
        Color color = new Color();

        if ( colorDao != null )
        {
            color.type   = colorDao.type;
            color.name   = colorDao.name;
            color.recent = colorDao.recent;
            color.name     = colorDao.name;
            color.preset     = colorDao.preset;
            color.photo      = colorDao.photo;
        }

        return  color;
    }

    /**
     * An empty input gives an empty list; a null input throws at size().
     */
    public List<Color> transform(List<?> tColorList)
    {
        List<Color>     colorList   = new LinkedList<Color>();
        Color           color       = null;

        for(int n= 0; n < tColorList.size(); n++)
        {
            if ( tColorList.get(n) instanceof ColorDao)
            {
                color = transform( ((ColorDao)tColorList.get(n)) );
            }

            if ( color != null )
            {
                colorList.add(color);
            }
        }

        return  colorList;
    }


}
