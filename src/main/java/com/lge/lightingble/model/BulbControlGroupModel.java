/*
 * Group header for the bulb control list; it owns the list of child rows.
 */
package com.lge.lightingble.model;

import java.util.ArrayList;

public class BulbControlGroupModel {
	private static final String TAG = BulbControlGroupModel.class.getName();

	public ArrayList<BulbControlChildModel> childList = null;
	public long id = -1;
	public String roomName = "";

	public void setChildList(ArrayList<BulbControlChildModel> childList) { this.childList = childList; }

	/**
	 * Creates the list on first use, so callers never get null, even after setChildList(null). The
	 * returned list is the stored one, so edits to it change this model.
	 */
	public ArrayList<BulbControlChildModel> getChildList(){
		if(this.childList == null){
			this.childList = new ArrayList<BulbControlChildModel>();
		}
		return this.childList;
	}
}
