/*
 * Row model for the editable bulb list. ItemType marks a row as a group, a child or the plus row.
 * The -1 defaults on ids, positions and childCount stay until a caller assigns them.
 */
package com.lge.lightingble.model;

import com.lge.lightingble.R;

public class BulbControlEditModel {
	public ItemType itemType;
	public ChildBgType childBgType;
	/**
	 * Uses CommonLightChildModel.LightType, not the LightType nested in BulbControlChildModel; the
	 * two enums are separate types even though their constants match.
	 */
	public CommonLightChildModel.LightType lightType;
	public String color = "#ffc0cfd6";
	public String name = "";
	public int groupId = -1;
	public int childId = -1;
	public int groupPosition = -1;
	public int childPosition = -1;
	public int adapterPosition = -1;
	public boolean isLightOn = false;
	public int childCount = -1;

	public enum ItemType {
		Group,
		Child,
		Plus;
	}

	/**
	 * Each constant holds a drawable resource id, which getIconResource returns.
	 */
	public enum ChildBgType {
		COMMON_BG_SINGLE(R.drawable.bg_roundbox_selector),
		COMMON_BG_TOP(R.drawable.bg_roundbox_top_selector),
		COMMON_BG_MIDDLE(R.drawable.bg_roundbox_middle_selector),
		COMMON_BG_BOTTOM(R.drawable.bg_roundbox_bottom_selector);

		private int resource;

		ChildBgType(int resource) {
			this.resource = resource;
		}

		public int getIconResource() {
			return resource;
		}
	}
}
