/*
 * Detail of one custom mode: its mode number, name and position, and the list of lights it sets.
 */
package com.lge.lightingble.model;

import java.util.ArrayList;

public class ModeCustomDetailModel {

	private static final String TAG = ModeCustomDetailModel.class.getName();

	public int mode;
	public String name;
	public int pos;

	public ArrayList<CommonLightChildModel> customDetailList = new ArrayList<CommonLightChildModel>();

	/**
	 * 추가
	 */
	public void addCustomDetailList(CommonLightChildModel commonLightChildModel) {
		// Recreates the list if a caller has set it to null, so the add always lands in a non-null
		// list.
		if(customDetailList != null) {
			customDetailList.add(commonLightChildModel);
		} else {
			customDetailList = new ArrayList<CommonLightChildModel>();
			this.customDetailList.add(commonLightChildModel);
		}
	}
}
