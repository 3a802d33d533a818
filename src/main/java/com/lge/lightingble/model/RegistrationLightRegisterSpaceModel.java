/*
 * A space in the registration list, identified by gid and name, with isSelect starting false.
 */
package com.lge.lightingble.model;

public class RegistrationLightRegisterSpaceModel {
    private static final String TAG = RegistrationLightRegisterSpaceModel.class.getName();

    public int gid;
    public String name;
    public boolean isSelect = false;

    public RegistrationLightRegisterSpaceModel(int gid, String name) {
        this.gid = gid;
        this.name = name;
    }
}
