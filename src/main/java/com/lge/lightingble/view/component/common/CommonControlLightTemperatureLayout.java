/*
 * Shows a color-temperature control made of a palette plus two horizontal swatch lists, recent and
 * preset, switched by two tab buttons. Colors picked on the palette are passed to the host through
 * ChangeValue.setSelectColor, and the end of a palette touch arrives as onTouchCancel. Tapping a
 * swatch sends its color, then onTouchCancel, then hides the palette marker. The plus button
 * copies the palette's current color into the preset list and reports it to the host. Every
 * callback calls mChangeValue directly, so setChangeValue must be called before the user can touch
 * or click anything.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.AppModel;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

//색온도 레이아웃
public class CommonControlLightTemperatureLayout extends LinearLayout implements View.OnClickListener, CommonControlLightPaletteHorizontalAdapter.OnClickPaletteItem, CommonControlLightTemperaturePaletteLayout.SelectColor {
    private Context mContext = null;    //컨텍스트

    private View mView = null;  //뷰

    private CommonControlLightPaletteHorizontalAdapter mRecentAdapter = null;    //최근 색상 어댑터
    private CommonControlLightPaletteHorizontalAdapter mPresetAdapter = null;   //프리셋 색상 어댑터

    private CommonControlLightTemperaturePaletteLayout mPanel = null;   //색온도 팔레트 레이아웃

    private LinearLayout mRecentBtn = null; //최근 색상 버튼
    private LinearLayout mPresetBtn = null; //프리셋 색상 버튼

    private TextView mRecentBtnText = null; //최근 색상 버튼 텍스트
    private TextView mPresetBtnText = null; //프리셋 색상 버튼 텍스트

    private ChangeValue mChangeValue = null;    //색상 선택 콜백 인터페이스

    private HListView mRecentList = null;   //최근 색상 리스트
    private LinearLayout mPresetLayout = null;  //프리셋 색상 레이아웃
    private Button mPresetPlusBtn = null;   //프리셋 추가 버튼
    private HListView mPresetList = null;   //프리셋 색상 리스트

    //색 선택 콜백 인터페이스
    public interface ChangeValue {
        void setSelectColor(String yuv);    //색상 선택 콜백
        void onTouchCancel();   //터치 중단 콜백
        void setPresetPlus(String yuv); //프리셋 추가
    }

    //생성자
    public CommonControlLightTemperatureLayout(Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    //생성자
    public CommonControlLightTemperatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    //생성자
    public CommonControlLightTemperatureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initialize();
    }

    /**
     * Stores the host listener; it is replaced, not added to, on each call, and the last value set
     * receives every palette, swatch and plus-button event.
     */
    public void setChangeValue(final ChangeValue changeValue) {
        mChangeValue = changeValue;
    }

    //View 초기화 및 ClickListener 등록
    private void initialize() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout resource is chosen by the current app theme, and it is attached straight to
        // this LinearLayout, so mView is this view itself.
        mView = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.layout_common_lighting_control_temperature, R.layout.layout_common_lighting_control_temperature_bk), this, true);

        mPanel = (CommonControlLightTemperaturePaletteLayout)mView.findViewById(R.id.common_lighting_control_temperature_palette);

        mRecentBtn = (LinearLayout)mView.findViewById(R.id.common_lighting_control_temperature_recent_btn);
        mPresetBtn = (LinearLayout)mView.findViewById(R.id.common_lighting_control_temperature_preset_btn);

        mRecentBtnText = (TextView) mView.findViewById(R.id.common_lighting_control_temperature_recent_btn_text);
        mPresetBtnText = (TextView) mView.findViewById(R.id.common_lighting_control_temperature_preset_btn_text);

        mRecentList = (HListView) mView.findViewById(R.id.common_lighting_control_temperature_recent_list);
        mPresetLayout = (LinearLayout) mView.findViewById(R.id.common_lighting_control_temperature_preset);
        mPresetPlusBtn = (Button) mView.findViewById(R.id.common_lighting_control_temperature_preset_plus_btn);
        mPresetList = (HListView) mView.findViewById(R.id.common_lighting_control_temperature_preset_list);

        // Registers this layout as the palette's listener, so palette picks reach setSelectColor
        // and onTouchCancel below and are then relayed to the host.
        mPanel.setSelectColor(this);

        // The gap between swatches is a dimension resource in pixels, cast to int, which drops any
        // fraction, for example 8.5 becomes 8.
        mRecentList.setDividerWidth((int)getResources().getDimension(R.dimen.common_lighting_control_palette_margin));
        mPresetList.setDividerWidth((int)getResources().getDimension(R.dimen.common_lighting_control_palette_margin));

        // Both adapters start with empty lists; the host fills them later through
        // setTemperatureRecentColor and setTemperaturePresetColor.
        mRecentAdapter = new CommonControlLightPaletteHorizontalAdapter(mContext, CommonControlLightPaletteHorizontalAdapter.AdapterType.Recent, new ArrayList<String>());
        // Swatch taps in either list come back to setCilckItemColor.
        mRecentAdapter.setOnClickPaletteItem(this);
        mRecentList.setAdapter(mRecentAdapter);

        mPresetAdapter = new CommonControlLightPaletteHorizontalAdapter(mContext, CommonControlLightPaletteHorizontalAdapter.AdapterType.Preset, new ArrayList<String>());
        mPresetAdapter.setOnClickPaletteItem(this);
        mPresetList.setAdapter(mPresetAdapter);

        // All three clickable controls share the single onClick below, which tells them apart by
        // reference.
        mRecentBtn.setOnClickListener(this);
        mPresetBtn.setOnClickListener(this);
        mPresetPlusBtn.setOnClickListener(this);
    }

    //클릭리스너 설정
    @Override
    public void onClick(View view) {
        // Recent tab selected: its text turns bold in the highlight color and the preset text
        // turns normal and dim. Only the selected tab's background differs by theme; the other tab
        // uses the same drawable in both themes.
        if(view == mRecentBtn) {
            if(AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
                mRecentBtn.setBackgroundResource(R.drawable.bg_sub_tab_s);
                mPresetBtn.setBackgroundResource(R.drawable.bg_sub_tab_n);
            } else {
                mRecentBtn.setBackgroundResource(R.drawable.bg_sub_tab_bk_s);
                mPresetBtn.setBackgroundResource(R.drawable.bg_sub_tab_n);
            }
            mRecentBtnText.setTypeface(null, Typeface.BOLD);
            mRecentBtnText.setTextColor(Color.parseColor("#0bcec8"));
            mPresetBtnText.setTypeface(null, Typeface.NORMAL);
            mPresetBtnText.setTextColor(Color.parseColor("#7f787878"));
            mRecentList.setVisibility(View.VISIBLE);
            // The preset layout also holds the plus button, so hiding it hides the add action as
            // well as the preset list.
            mPresetLayout.setVisibility(View.GONE);
        } else if(view == mPresetBtn) {
            if(AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
                mRecentBtn.setBackgroundResource(R.drawable.bg_sub_tab_n);
                mPresetBtn.setBackgroundResource(R.drawable.bg_sub_tab_s);
            } else {
                mRecentBtn.setBackgroundResource(R.drawable.bg_sub_tab_n);
                mPresetBtn.setBackgroundResource(R.drawable.bg_sub_tab_bk_s);
            }
            mRecentBtnText.setTypeface(null, Typeface.NORMAL);
            mRecentBtnText.setTextColor(Color.parseColor("#7f787878"));
            mPresetBtnText.setTypeface(null, Typeface.BOLD);
            mPresetBtnText.setTextColor(Color.parseColor("#0bcec8"));
            mRecentList.setVisibility(View.GONE);
            // This mirrors the recent-tab branch with the roles swapped.
            mPresetLayout.setVisibility(View.VISIBLE);
        } else if(view == mPresetPlusBtn) {
            // The palette returns null until its first touch has sampled a pixel, so before then
            // the plus button does nothing.
            String nowColor = mPanel.getColor();
            if(nowColor != null) {
                // The preset adapter is updated before the host is told, so the new swatch shows
                // even if the host does not refresh the list.
                mPresetAdapter.setColor(nowColor);
                mChangeValue.setPresetPlus(nowColor);
            }
        }
    }

    //최근 색상 설정
    public void setTemperatureRecentColor(String color) {
        // A null color is ignored; otherwise the single color is handed to the recent adapter's
        // setColor.
        if(color != null) {
            mRecentAdapter.setColor(color);
        }
    }

    //최근 색상 변경
    public void setTemperatureRecentColor(ArrayList<String> recent) {
        // Replaces the whole recent list in the adapter; the null check guards only the adapter,
        // not the list passed in.
        if(mRecentAdapter != null) {
            mRecentAdapter.refresh(recent);
        }
    }

    //프리셋 색상 변경
    public void setTemperaturePresetColor(ArrayList<String> preset) {
        if(mPresetAdapter != null) {
            mPresetAdapter.refresh(preset);
        }
    }

    //최근 색상 리스트 반환
    public ArrayList<String> getTemperatureRecentColor() {
        // Returns whatever list the adapter holds; there is no null guard here, unlike the refresh
        // setters.
        return mRecentAdapter.getColorList();
    }

    //프리셋 색상 리스트 반환
    public ArrayList<String> getTemperaturePresetColor() {
        return mPresetAdapter.getColorList();
    }

    //색상 팔레트의 색상 변경 시 콜백
    @Override
    public void setSelectColor(String color) {
        // Relays the "#RRGGBB" string sampled by the palette straight to the host.
        mChangeValue.setSelectColor(color);
    }

    //터치 중단 콜백
    @Override
    public void onTouchCancel() {
        mChangeValue.onTouchCancel();
    }

    //팔레트 아이템 클릭 콜백
    @Override
    public void setCilckItemColor(String color) {
        // A swatch tap counts as a finished pick: the host gets the color, then the same
        // end-of-touch signal a palette release sends, and finally the palette marker is hidden.
        mChangeValue.setSelectColor(color);
        mChangeValue.onTouchCancel();
        hidePicker();
    }

    //picker를 숨김
    public void hidePicker() {
        mPanel.hidePicker();
    }
}
