/*
 * Lists the bulb kinds, each carrying one label string resource and two drawable resources. Bulb
 * starts with DEFAULT_LAMP and uses getStringId as its display name when the user name is null or
 * empty.
 */
package com.lge.lightingble.model.data;

import com.lge.lightingble.R;

public enum BulbType {
	DEFAULT_LAMP(R.string.registration_light_type_1,
			R.drawable.bulb_control_content_bulb_list_icon_type_01_selector,
			R.drawable.bulb_control_content_bulb_list_icon_type_01_selector),
	CEILING_LAMP(R.string.registration_light_type_2,
			R.drawable.bulb_control_content_bulb_list_icon_type_02_selector,
			R.drawable.bulb_control_content_bulb_list_icon_type_02_selector),
	LOGN_STAND(R.string.registration_light_type_3,
			R.drawable.bulb_control_content_bulb_list_icon_type_03_selector,
			R.drawable.bulb_control_content_bulb_list_icon_type_03_selector),
	SHORT_STAND(R.string.registration_light_type_4,
			R.drawable.bulb_control_content_bulb_list_icon_type_04_selector,
			R.drawable.bulb_control_content_bulb_list_icon_type_04_selector);

	/**
	 * Resource id of the type's label, passed to Context.getString by Bulb.getName.
	 */
	private int mStringResIndex;
	private int mBitmapResId;
	private int mDisconnectBitmapResId;

	private BulbType(int stringIndex, int bitmapIndex, int disconnectBitmapIndex) {
		mStringResIndex = stringIndex;
		mBitmapResId = bitmapIndex;
		mDisconnectBitmapResId = disconnectBitmapIndex;
		
	}
	
	public int getStringId() {
		return mStringResIndex;
	}
	
	public int getBitmapResId() {
		return mBitmapResId;
	}
	
	/**
	 * Every constant passes the same selector for both drawables, so this returns the same
	 * resource as getBitmapResId.
	 */
	public int getDisconnectBitmapResId() {
	    return mDisconnectBitmapResId;
	}
}
