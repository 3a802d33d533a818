/*
 * Holds two shared default mode lists in fixed order: four smart modes and three custom modes.
 */
package com.lge.lightingble.view.value;

import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.ModeSmartModel;

public class ModeDefaultValue {

    /**
     * Smart and custom modes belong to different enum types, so each needs its own typed array.
     */
    public static ModeSmartModel.Mode[] smartModeDefaultArray = { ModeSmartModel.Mode.MODE_SMART_CALLING,
                                                        ModeSmartModel.Mode.MODE_SMART_SHAKE,
                                                        ModeSmartModel.Mode.MODE_SMART_PARTY,
                                                        ModeSmartModel.Mode.MODE_SMART_QUICK_CONTROL
                                                        };

    /**
     * Like the smart array, this is a public mutable static, so an element written anywhere is
     * seen by every reader.
     */
    public static ModeCustomModel.Mode[] customModeDefaultArray =
            { ModeCustomModel.Mode.MODE_CUSTOM_MOVIE,
              ModeCustomModel.Mode.MODE_CUSTOM_FOCUS,
              ModeCustomModel.Mode.MODE_CUSTOM_READING
            };

}
