package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.ScheduleTimerModel;

/**
 * 스케쥴러 추가 페이지 뷰 인터페이스
 */
public interface ScheduleTimerAddView extends View
{
    /**
     * 편집 모드 설정
     */
    void setEditMode(ScheduleTimerModel model);

    /**
     * 저장 완료
     */
    void completeSave();
}
