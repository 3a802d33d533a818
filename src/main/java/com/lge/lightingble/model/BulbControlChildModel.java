/*
 * Row model for one light in the bulb control list. Its defaults (id -1, empty name, power off,
 * dim 100, unreachable, not opened) hold until a caller fills them in. Its LightType enum maps an
 * int index to an icon drawable resource.
 */
package com.lge.lightingble.model;

import com.lge.lightingble.R;

public class BulbControlChildModel {
	private static final String TAG = BulbControlChildModel.class.getName();

	public LightType type;
	public String color;
	public long id = -1;
	public String lampName = "";
	public boolean isPowerOn = false;
	public int dimValue = 100;
	public boolean reachable = false;
	public boolean isOpened = false;
	public int devicetype;

	public enum LightType {
		COMMON_LIGHT_BULB(R.drawable.bulb_control_content_bulb_list_icon_type_04_selector),
		COMMON_LIGHT_CEILING(R.drawable.bulb_control_content_bulb_list_icon_type_03_selector),
		COMMON_LIGHT_TABLE(R.drawable.bulb_control_content_bulb_list_icon_type_01_selector),
		COMMON_LIGHT_LONG_TABLE(R.drawable.bulb_control_content_bulb_list_icon_type_02_selector);

		private int resource;

		LightType(int resource) {
			this.resource = resource;
		}

		public int getIconResource() {
			return resource;
		}

		/**
		 * Maps 0 to BULB, 1 to CEILING, 2 to TABLE and 3 to LONG_TABLE. Any other value, such as
		 * -1 or 7, keeps the initial COMMON_LIGHT_BULB, so the method never returns null.
		 */
		public static LightType getType(int num){
			LightType type = COMMON_LIGHT_BULB;

			switch (num) {
				case 0: {
					type = COMMON_LIGHT_BULB;
					break;
				}
				case 1: {
					type = COMMON_LIGHT_CEILING;
					break;
				}
				case 2: {
					type = COMMON_LIGHT_TABLE;
					break;
				}
				case 3: {
					type = COMMON_LIGHT_LONG_TABLE;
					break;
				}
			}
			return type;
		}
	}
}
