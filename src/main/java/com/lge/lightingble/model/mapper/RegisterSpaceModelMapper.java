/*
 * Builds RegistrationLightRegisterSpaceModel entries from GroupModel spaces, keeping only each
 * group's id and name. The list overload converts each group in input order and returns a new
 * LinkedList.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.model.GroupModel;
import com.lge.lightingble.model.RegistrationLightRegisterSpaceModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RegisterSpaceModelMapper {

    public RegisterSpaceModelMapper() {
    }

    public RegistrationLightRegisterSpaceModel transform(GroupModel space) {

        // No other GroupModel field reaches the registration model. A null space throws
        // NullPointerException here.
        RegistrationLightRegisterSpaceModel spaceImpl = new RegistrationLightRegisterSpaceModel(
                space.id, space.name);

        return spaceImpl;
    }

    public List<RegistrationLightRegisterSpaceModel> transform(List<GroupModel> spaces) {

        List<RegistrationLightRegisterSpaceModel> list = new LinkedList<RegistrationLightRegisterSpaceModel>();

        Iterator<GroupModel> i = spaces.iterator();

        while (i.hasNext()) {
            GroupModel space = i.next();
            RegistrationLightRegisterSpaceModel spaceImpl = this.transform(space);
            // transform never returns null, so this check lets every element through. An empty
            // input gives an empty list.
            if (spaceImpl != null) {
                list.add(spaceImpl);
            }
        }
        return list;
    }
}
