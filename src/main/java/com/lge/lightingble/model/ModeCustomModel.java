/*
 * Parcelable row for the custom mode list, with a Mode enum that gives each preset a string
 * resource and an icon. writeToParcel and readFromParcel move the same nine values in the same
 * order, and the enum travels as its constant name. applyBtn and isChecked come last as 1/0 ints.
 */
package com.lge.lightingble.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.lightingble.R;

public class ModeCustomModel implements Parcelable {
	private static final String TAG = ModeCustomModel.class.getName();
	
	public boolean applyBtn;
	public boolean isChecked;
	public Mode mode;
	public int pos;
	public String name;
	public int count;
	public String light;
	public String color;
	public String dim;
	
	/*
	 *********************************
	 * PUBLIC METHODS AND OVERRIDDEN METHODS
	 *********************************
	 */
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null mode is written as an empty string. On read, Mode.valueOf("") throws
		// IllegalArgumentException, which readFromParcel catches and turns back into null.
		dest.writeString(mode == null ? "" : mode.name());
		dest.writeInt(pos);
		dest.writeString(name);
		dest.writeInt(count);
		dest.writeString(light);
		dest.writeString(color);
		dest.writeString(dim);
		dest.writeInt(applyBtn ? 1 : 0);
		dest.writeInt(isChecked ? 1 : 0);
	}
	
	
	/*
	 *********************************
	 * SUBCLASSES
	 *********************************
	 */
	
	public static final Parcelable.Creator<ModeCustomModel> CREATOR = new Parcelable.Creator<ModeCustomModel>() {
		
		@Override
		public ModeCustomModel createFromParcel(Parcel source) {
			return new ModeCustomModel(source);
		}
		
		@Override
		public ModeCustomModel[] newArray(int size) {
			return new ModeCustomModel[size];
		}
	};
	
	
	/*
	 *********************************
	 * LIFE CYCLE
	 *********************************
	 */
	
	public ModeCustomModel() {
	}
	
	public ModeCustomModel(Parcel src) {
		readFromParcel(src);
	}
	
	
	/*
	 *********************************
	 * PRIVATE METHODS
	 *********************************
	 */
	
	private void readFromParcel(Parcel src) {
		try {
			// Any name that matches no constant, for example "MODE_CUSTOM_OTHER", also ends up as
			// a null mode through the catch below.
			this.mode = Mode.valueOf(src.readString());
		} catch (IllegalArgumentException e) {
			this.mode = null;
		}
		// The remaining reads follow the write order exactly: pos, name, count, light, color, dim,
		// applyBtn, isChecked.
		this.pos = src.readInt();
		this.name = src.readString();
		this.count = src.readInt();
		this.light = src.readString();
		this.color = src.readString();
		this.dim = src.readString();
		this.applyBtn = (src.readInt() == 1 ? true : false);
		this.isChecked = (src.readInt() == 1 ? true : false);
	}
	
	
	public enum Mode {
		MODE_CUSTOM_MOVIE(R.string.mode_custom_item_movie, R.drawable.ico_list_mode_movie),
		MODE_CUSTOM_FOCUS(R.string.mode_custom_item_focus, R.drawable.ico_list_mode_focus),
		MODE_CUSTOM_READING(R.string.mode_custom_item_reading, R.drawable.ico_list_mode_read),
		/**
		 * 0 is not a valid Android resource id, so this constant has no name string to load, only
		 * an icon.
		 */
		MODE_CUSTOM_NORMAL(0, R.drawable.ico_list_mode_custom),
		
		;
		
		public int nameRes;
		public int iconRes;
		
		Mode(int nameRes, int iconRes) {
			this.nameRes = nameRes;
			this.iconRes = iconRes;
		}
	}
}
