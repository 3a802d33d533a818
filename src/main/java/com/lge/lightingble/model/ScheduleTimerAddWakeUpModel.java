/*
 * Moves a wake-up timer through an Android Parcel: title, selected lights, on time, fade-in amount
 * and one flag per weekday. fadeIn is declared before lightOn but written last. The parcel order
 * is id, title, selectLights, lightOn, the seven day flags Monday through Sunday, then fadeIn, and
 * readFromParcel must mirror it exactly or each later value lands in the wrong field.
 */
package com.lge.lightingble.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleTimerAddWakeUpModel implements Parcelable {
    private static final String TAG = ScheduleTimerAddWakeUpModel.class.getName();

    public int id;
    public String title;
    public String selectLights;
    public int fadeIn;
    public String lightOn;
    public boolean isMon, isTus, isWed, isThu, isFri, isSat, isSun;

    public ScheduleTimerAddWakeUpModel() {
    }

    public ScheduleTimerAddWakeUpModel(Parcel in) {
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
        dst.writeString(lightOn);
        // Each day flag is written as 1 or 0, and readFromParcel turns only 1 back into true.
        dst.writeInt(isMon ? 1 : 0);
        dst.writeInt(isTus ? 1 : 0);
        dst.writeInt(isWed ? 1 : 0);
        dst.writeInt(isThu ? 1 : 0);
        dst.writeInt(isFri ? 1 : 0);
        dst.writeInt(isSat ? 1 : 0);
        dst.writeInt(isSun ? 1 : 0);
        // fadeIn goes after the seven day flags. Moving it on one side only would misalign the
        // read.
        dst.writeInt(fadeIn);
    }

    private void readFromParcel(Parcel src) {
        id = src.readInt();
        title = src.readString();
        selectLights = src.readString();
        lightOn = src.readString();
        isMon = src.readInt() == 1 ? true : false;
        isTus = src.readInt() == 1 ? true : false;
        isWed = src.readInt() == 1 ? true : false;
        isThu = src.readInt() == 1 ? true : false;
        isFri = src.readInt() == 1 ? true : false;
        isSat = src.readInt() == 1 ? true : false;
        isSun = src.readInt() == 1 ? true : false;
        fadeIn = src.readInt();
    }

    /**
     * Lets Parcel and Bundle reads rebuild the wake-up model through the Parcel constructor.
     * newArray only allocates the array.
     */
    public static final Creator<ScheduleTimerAddWakeUpModel> CREATOR = new Creator<ScheduleTimerAddWakeUpModel>() {

        @Override
        public ScheduleTimerAddWakeUpModel createFromParcel(Parcel in) {
            return new ScheduleTimerAddWakeUpModel(in);
        }

        @Override
        public ScheduleTimerAddWakeUpModel[] newArray(int size) {
            return new ScheduleTimerAddWakeUpModel[size];
        }
    };
}
