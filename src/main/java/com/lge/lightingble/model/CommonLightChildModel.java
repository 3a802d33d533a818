/*
 * Shared record for one light across screens. It holds id, group id, device type, dim level,
 * model, version, and reachable, RGB, CCT and schedule flags. color starts as a fixed hex string,
 * and the LightType enum maps an int index to a list icon.
 */
package com.lge.lightingble.model;

import com.lge.lightingble.R;

public class CommonLightChildModel {
	private static final String TAG = CommonLightChildModel.class.getName();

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
		 * Same mapping as BulbControlChildModel.LightType.getType: 0 to 3 pick BULB, CEILING,
		 * TABLE and LONG_TABLE, and anything else falls back to BULB. For example, getType(1) is
		 * CEILING and getType(-1) is BULB.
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

	public boolean isCheck;
	public LightType type;
	public String color = "#ffc0cfd6";
	public String name;
	public long id;
	public long gid;
	public int deviceType;
	public int dim;
	public String modelId;
	public String version;
	public boolean isReachable;
	public boolean isRgbLight;
	public boolean isCctLight;
	public boolean isSchedule;
}
