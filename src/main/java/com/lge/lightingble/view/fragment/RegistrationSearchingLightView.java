package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.data.Bulb;

/**
 * 전구 찾기 Fragment View 명세
 */
public interface RegistrationSearchingLightView extends View {

    /**
     * 전구 검색 표시
     */
    void showSearchingLightProgress();

    /**
     * Progress Bar text 전구 검색으로 변경
     */
    void changeProgressBarTextSearch();

    /**
     * Progress Bar text Network setting up 변경
     */
    void changeProgressBarTextNetworkSetupUp();

    /**
     * 전구 검색 표시 Hide
     */
    void hideSearchingLightProgress();

    /**
     * 전구 검색 결과 갯수 업데이트
     * @param resultCount 검색 전구 갯수
     */
    void updateSearchedLightContent(int resultCount);

    /**
     * 재검색 버튼 모드를 검색 정지로 변환
     */
    void changeSearchActionStopMode();

    /**
     * 재검색 버튼 모드를 재검색으로 변환
     */
    void changeSearchActionSearchAgainMode();

    /**
     * 전구 재검색 기능 활성화
     */
    void enableSearchAgainButton();

    /**
     * 전구 재검색 기능 비활성화
     */
    void disableSearchAgainButton();

    /**
     * 전구 설정 화면 이동 버튼 활성화
     */
    void enableRegistrationButton();

    /**
     * 전구 설정 화면 이동 버튼 비활성화
     */
    void disableRegistrationButton();

    /**
     * 전구 업데이트.
     * @param bulb 전구
     */
    void updateBulb(Bulb bulb);

    /**
     * Shows a popup saying no lights were found, with Cancel and Ok buttons.
     */
    void showDialogLishgtCountError();
}
