/*
 * Holds one shared, fixed-order list of four room groups for the views to use.
 */
package com.lge.lightingble.view.value;

import com.lge.lightingble.model.GroupModel;

public class GroupDefaultValue {

    /**
     * This is a mutable public static array, so a write by any caller changes it for every reader.
     */
    public static GroupModel.Group[] groupDefaultArray = { GroupModel.Group.GROUP_LIVING_ROOM,
                                                        GroupModel.Group.GROUP_VERANDA,
                                                        GroupModel.Group.GROUP_BED_ROOM,
                                                        GroupModel.Group.GROUP_KITCHEN
                                                        };

}
