package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.BulbControlGroupModel;

import java.util.List;

/**
 * Screen contract for the main bulb control page, with user group lists and room lists.
 */
public interface BulbControlView extends View {
	
	/**
	 * Requests the light group list to be shown.
	 */
	public void getLightGroupList();
	
	/**
	 * On/Off에 따른 전구 UI 변경 시 Bulb Id를 통해 Child Model에 접근하여 UI변경
	 * 만약 그룹에 속해 있다면 Group Model에는 소속된 Child Model의 수를 체크하여
	 * 모두 켜져 있다면 Group Model을 켜진 걸로 변경 해 주고 하나라도 자고 있다면
	 * Group Model을 자는 걸로 판별
	 */
	public void getLightGroupListTest(int groupNum, int bulbNum);
	
	/**
	 * On+All,Off+All 버튼 On/Off 기능 포함
	 */
	public void updateAllBulbOnOff();
	
	/**
	 * User Group ListView Update 및 정보 업데이트
	 */
	public void updateContentUserGroupList(List<BulbControlGroupModel> list);
	
	/**
	 * Home, Store Group List 업데이트
	 */
	public void updateContentGroupList(List<BulbControlGroupModel> list);
	
	/**
	 * Home User Group List Empty 일 때 적절히 뷰 변경을 해주고 리스트가 업데이트를
	 * 진행 할 때 사라진 View를 다시 View Visible를 해준다
	 */
	public void showContentUserGroupView();
	
	/**
	 * Home Content ListView Empty
	 */
	public void showContentRoomEmptyView();
	
	/**
	 * Home Content ListView Visible
	 */
	public void showContentGroupView();
	
	/**
	 * Group Mode Layout Empty
	 */
	public void showContentGroupEmptyView();
	
}
