package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.CommonLightControlModel;

/**
 * Screen contract for the light, flicker and melody control tabs.
 */
public interface CommonLightingControlView extends View {
	
	/**
	 * 조명제어 탭 화면 변경
	 * 조명제어,플리커,멜로디 탭 화면 변경
	 * @param light
	 * @param flicker
	 * @param melody
	 */
	public void updateCommonLightingControlTab(boolean light, boolean flicker, boolean melody);
	
	/**
	 * 각 탭에 따른 UI 변경
	 * @param tabNumber
	 * @param listModel
	 */
	public void updateCommonLightingControlView(int tabNumber, CommonLightControlModel listModel);
	
	/**
	 * 조명제어시 RGB,CCT 모드 변경
	 * @param mode
	 */
	public void updateCommonLightingControlMode(CommonLightingControlFragment.NowMode mode);
	
	/**
	 * 조명제어 탭에 따라 UI에서 변경한 값들을 저장
	 */
	public void saveCommonLightingControlSetting();
	
	/**
	 * 탭 별 저장
	 */
	public void completeSave();

}
