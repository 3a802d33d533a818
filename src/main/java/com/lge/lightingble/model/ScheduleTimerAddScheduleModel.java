/*
 * Moves the fields of a schedule being added through an Android Parcel: title, selected lights,
 * start and end days, a random flag, and on and off times. writeToParcel and readFromParcel share
 * one order: id, four strings, the random flag as 1 or 0, then lightOn and lightOff. Changing
 * either side alone shifts every later value.
 */
package com.lge.lightingble.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleTimerAddScheduleModel implements Parcelable {
    private static final String TAG = ScheduleTimerAddScheduleModel.class.getName();

    public int id;
    public String title;
    public String selectLights;
    public String startDays;
    public String endDays;
    public boolean randomTime;
    public String lightOn;
    public String lightOff;

    public ScheduleTimerAddScheduleModel() {
    }

    public ScheduleTimerAddScheduleModel(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeInt(id);
        dst.writeString(title);
        dst.writeString(selectLights);
        dst.writeString(startDays);
        dst.writeString(endDays);
        // Booleans are sent as ints, and any value other than 1 reads back as false.
        dst.writeInt(randomTime ? 1 : 0);
        dst.writeString(lightOn);
        dst.writeString(lightOff);
    }

    private void readFromParcel(Parcel src) {
        id = src.readInt();
        title = src.readString();
        selectLights = src.readString();
        startDays = src.readString();
        endDays = src.readString();
        randomTime = src.readInt() == 1 ? true : false;
        lightOn = src.readString();
        lightOff = src.readString();
    }

    /**
     * Lets Parcel and Bundle reads rebuild the object through the Parcel constructor. newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<ScheduleTimerAddScheduleModel> CREATOR = new Creator<ScheduleTimerAddScheduleModel>() {

        @Override
        public ScheduleTimerAddScheduleModel createFromParcel(Parcel in) {
            return new ScheduleTimerAddScheduleModel(in);
        }

        @Override
        public ScheduleTimerAddScheduleModel[] newArray(int size) {
            return new ScheduleTimerAddScheduleModel[size];
        }
    };
}
