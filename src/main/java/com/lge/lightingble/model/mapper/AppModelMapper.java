/*
 * Converts a domain App into an AppModel, copying helpGuide and picking the AppModel.Theme
 * constant whose ordinal equals app.theme.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.domain.type.App;
import com.lge.lightingble.model.AppModel;

public class AppModelMapper {
    public AppModelMapper() {

    }
    public AppModel transform(App app) {
        AppModel appModel = new AppModel();
        appModel.helpGuide = app.helpGuide;
        // A theme number outside the enum's range throws ArrayIndexOutOfBoundsException.
        appModel.theme = AppModel.Theme.values()[app.theme];
        return appModel;
    }
}
