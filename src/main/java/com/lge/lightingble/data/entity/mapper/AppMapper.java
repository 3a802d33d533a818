/*
 * Copies stored app settings (help guide and theme) from the database row into the domain App
 * type. The single-row overload turns a null row into a fresh, default App instead of null; the
 * list overload passes each AppDao element to it and collects the results in input order.
 */
package com.lge.lightingble.data.entity.mapper;

import com.lge.lightingble.data.gateway.ormdb.AppDao;
import com.lge.lightingble.domain.type.App;

import java.util.LinkedList;
import java.util.List;

// Entity 를 Domain Type 으로 Mapping 하는 Class.
public class AppMapper
{

    /**
     * With a null appDao the App is returned with whatever defaults its constructor gives.
     */
    public App transform(AppDao appDao)
    {
        App         app = new App();

        if ( appDao != null )
        {
            app.helpGuide   = appDao.help_guide;
            app.theme       = appDao.theme;
        }

        return  app;
    }

    /**
     * Returns a new LinkedList: empty for an empty input, while a null list throws
     * NullPointerException at size().
     */
    public List<App> transform(List<?> tAppList)
    {
        List<App>           appList     = new LinkedList<App>();
        App                 app         = null;

        for(int n= 0; n < tAppList.size(); n++)
        {
            if ( tAppList.get(n) instanceof AppDao)
            {
                app = transform(((AppDao)tAppList.get(n)));
            }

            if ( app != null )
            {
                appList.add(app);
            }
        }

        return  appList;
    }


}
