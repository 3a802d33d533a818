/*
 * Selectable light group row with id, name, version, location and checked, widget and schedule
 * flags. It owns a list of CommonLightChildModel rows, which the two add overloads append to or
 * replace.
 */
package com.lge.lightingble.model;

import java.util.ArrayList;

public class CommonLightGroupModel {
	private static final String TAG = CommonLightGroupModel.class.getName();
	
	public String groupName = "";
	public int groupId = -1;
	public String groupVersion = "";
	public int mLocation;
	public boolean isCheck = false;
	public boolean isWidget = false;
	public boolean isWidgetDim = false;
	public boolean isSchedule = false;

	public ArrayList<CommonLightChildModel> commonSelectLightChildList = new ArrayList<CommonLightChildModel>();
	
	/**
	 * 리스트에 CommonLightChild 하나를 추가한다.
	 */
	public void addCommonSelectLightChildList(CommonLightChildModel commonSelectLightChild) {
		// Both branches append at the end of the list, so the outcome is the same whether the list
		// is empty or not.
		if(commonSelectLightChildList != null && commonSelectLightChildList.size() > 0) {
			commonSelectLightChildList.add(commonSelectLightChild);
		} else {
			commonSelectLightChildList.add(commonSelectLightChild);
		}
	}
	
	/**
	 * 리스트에 CommonLightChildList 전체를 추가한다. 값이 존재하면 리셋하고 추가한다.
	 */
	public void addCommonSelectLightChildList(ArrayList<CommonLightChildModel> commonSelectLightChildList) {
		// Clears first, so the list ends up holding exactly the given elements in their order. A
		// null argument throws from addAll after the list has already been cleared.
		this.commonSelectLightChildList.clear();
		this.commonSelectLightChildList.addAll(commonSelectLightChildList);
	}
}
