/*
 * Shows the two shake effects, on-off and on-off with fade-out, as a radio pair with a fade-out
 * minute setting, and returns the choice to the caller. Arguments arrive in onFragmentChanged,
 * which copies the effect and minutes into the two fields and redraws through setEffectView(). Row
 * taps change the effect field and the radio state, and the time button asks the navigator for the
 * set-time screen. Save (Action1) packs the fields into a result bundle for finish(bundle), while
 * back and the previous menu call finish() without one. The presenter is registered on the bus
 * only while the fragment is visible.
 */
package com.lge.lightingble.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.model.ModeSmartShakeModel;
import com.lge.lightingble.presenter.ModeShakeEffectPresenter;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

/**
 * 셰이크 모드중 셰이크 이펙트(ON-OFF / ON-OFF FADE OUT) 화면 구성 프래그먼트
 * 
 */
public class ModeShakeEffectFragment extends BaseFragment implements ModeShakeEffectView, FragmentAction {

    private static final String TAG = ModeShakeEffectFragment.class.getName();

    /**
     * Bundle keys shared by the screens that exchange this state: the effect travels as an enum
     * ordinal and the time as an int shown with a "min" suffix.
     */
    public static final String KEY_EFFECT = "key_effect_power";
    public static final String KEY_EFFECT_FADE_OUT_MIN = "key_effect_power_fade_out_min";
    
    /**
     * Current selection: it stays null until a bundle or a row tap sets it, and -1 marks the time
     * as not yet supplied.
     */
    private ModeSmartShakeModel.ShakeEffect mModeShakeEffect = null;
    private int mModeShakeEffectTime = -1;
    
    @InjectView(R.id.mode_shake_effect_select_menu) LinearLayout mModeShakeEffectSelectMenu;
    @InjectView(R.id.mode_shake_effect_select_menu_first) RelativeLayout mModeShakeEffectFirst;
    @InjectView(R.id.mode_shake_effect_select_menu_second) RelativeLayout mModeShakeEffectSecond;
    @InjectView(R.id.mode_shake_effect_select_menu_first_box) ImageView mModeShakeEffectFirstBox;
    @InjectView(R.id.mode_shake_effect_select_menu_second_box) ImageView mModeShakeEffectSecondBox;
    @InjectView(R.id.mode_shake_effect_min_text) TextView mModeShakeEffectMinText;
    @InjectView(R.id.mode_shake_effect_arrow) ImageView mModeShakeEffectMinArrow;
    
    @Inject public ModeShakeEffectPresenter presenter;

    /**
     * TAG인자 반환
     * 
     * @return TAG인자를 반환한다
     */
    public static String getFragmentTag() {
        // TAG is the fully qualified class name, and it doubles as the Key_Type value in result
        // bundles.
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * inflate xml layout file for this.
     * 
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks one of two layouts by the selected theme; both must hold every id bound by the
        // view injector.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_mode_shake_effect, R.layout.fragment_mode_shake_effect_bk), container, false);
        ButterKnife.inject(this, view);

        return view;        
    }

    /**
     * bind a presenter.
     * 
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.setView(this); 
        // Retaining the instance keeps the fields and the presenter across configuration changes
        // instead of recreating the fragment.
        setRetainInstance(true);
    }

    /**
     * reset injected views
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged(Bundle args, boolean showing) {
        initialize();

        // Key_Type names the sender. From ModeShakeFragment both effect and minutes are read:
        // key_effect_power 0 and minutes 5 give values()[0] and the text "5min". From the set-time
        // screen only the minutes change, so the effect picked before leaving is kept. Any other
        // sender leaves both fields as they were.
        if (ModeShakeFragment.getFragmentTag().equals(args.getString("Key_Type"))) {
            mModeShakeEffect = ModeSmartShakeModel.ShakeEffect.values()[args.getInt(KEY_EFFECT)];
            mModeShakeEffectTime = args.getInt(KEY_EFFECT_FADE_OUT_MIN);
        } else if (ModeShakeEffectSetTimeFragment.getFragmentTag().equals(args.getString("Key_Type"))) {
            mModeShakeEffectTime = args.getInt(KEY_EFFECT_FADE_OUT_MIN);
        }
        setEffectView();
    }

    @Override
    public void onFragmentVisible(boolean showing) {
        if (showing) {
            // register presenter to event bus while fragment is visible.
            bus.register(presenter);
        }else {
            // Any exception from unregister is swallowed, so hiding a fragment whose presenter was
            // not registered does not propagate an error.
            try{
                // unregister while fragment is invisible
                bus.unregister(presenter);
            }catch(Exception e){
                // ignore.
            }
        }
    }
    
    @Override
    public void onFragmentUpdate(Bundle args) {
        
    }

    /**
     * onFragmentBackPressed 되었을때 호출한다
     */
    @Override
    public void onFragmentBackPressed() {
        // Back behaves like the previous menu: it closes without a result bundle, so unsaved
        // choices are dropped.
        onTitleBarMenuClicked();
    }

    /**
     * 타이틀 바를 세팅할떄 사용 한다
     * 
     * TitleBarHelper helper
     */
    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
        titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        titleBarHelper.setTitle(getString(R.string.mode_shake_effect), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
        titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
        titleBarHelper.showAction1Text(TitleBarHelper.Action1Text.Save);
    }

    /**
     * TitleBar Menu를 눌렀을때 호출한다
     */
    @Override
    public void onTitleBarMenuClicked() {
        finish();
    }

    /**
     * Donothing
     * 
     * {@inheritDoc}
     */
    @Override
    public void onTitleBarMenuSlidingEnded() {

    }

    /**
     * 타이틀바의 Action1(Save)을 눌렀을때 발생한다
     */
    @Override
    public void onTitleBarAction1Clicked() {
        setResult();
    }

    /**
     * Donothing
     * 
     * {@inheritDoc}
     */
    @Override
    public void onTitleBarAction2Clicked() {

    }

    /**
     * Donothing
     * 
     * {@inheritDoc}
     */
    @Override
    public void onDialogHandleReference(DialogPopup dialog) {

    }

    /**
     * 팝업의 LeftButton을 눌렀을때 발생한다
     */
    @Override
    public void onDialogLeftBtnClicked() {

    }

    /**
     * 팝업의 RightButton을 눌렀을때 발생한다
     */
    @Override
    public void onDialogRightBtnClicked() {

    }

    /**
     * 셰이크 모드 이펙트 설정된 값으로 적용
     * 
     * @param shakeEffect 선택한 이펙트 타입을 전달한다
     * @param effectTime 이펙트 시간을  전달한다
     */
    @Override
    public void setEffectView(ModeSmartShakeModel.ShakeEffect shakeEffect , int effectTime) {
        // Draws the same way as setEffectView() but from the arguments, without storing them, so a
        // later Save still sends the fields.
        mModeShakeEffectMinText.setText(effectTime + "min");        
        if (shakeEffect  == ModeSmartShakeModel.ShakeEffect.SHAKE_EFFECT_ON_OFF) {
            selectShakeOnOff();
        } else if (shakeEffect  == ModeSmartShakeModel.ShakeEffect.SHAKE_EFFECT_ON_OFF_WITH_FADE_OUT) {
            selectShakeFadeOut();
        }
    }
    
    /**
     * 셰이크 모드 이펙트 설정된 값으로 설정
     */
    public void setEffectView() {
        // A null or unmatched effect updates only the minute text and leaves the radio icons as
        // they were.
        mModeShakeEffectMinText.setText(mModeShakeEffectTime + "min");        
        if (mModeShakeEffect == ModeSmartShakeModel.ShakeEffect.SHAKE_EFFECT_ON_OFF) {
            selectShakeOnOff();
        } else if (mModeShakeEffect == ModeSmartShakeModel.ShakeEffect.SHAKE_EFFECT_ON_OFF_WITH_FADE_OUT) {
            selectShakeFadeOut();
        }
    }

    /**
     * Close this with result.
     * 
     * @param shakeEffectPowerData
     * @param shakeEffectTimeData
     */
    @Override
    public void setResult(ModeSmartShakeModel.ShakeEffect shakeEffectPowerData , int shakeEffectTimeData) {
        Bundle bundle = new Bundle();
        // The tag lets the receiver tell this result apart, the same way onFragmentChanged checks
        // Key_Type.
        bundle.putString("Key_Type", getFragmentTag());
        // Because of the ordinal encoding the receiver decodes with values()[n]; reordering the
        // enum changes what stored values mean.
        bundle.putInt(KEY_EFFECT, shakeEffectPowerData.ordinal());
        bundle.putInt(KEY_EFFECT_FADE_OUT_MIN, shakeEffectTimeData);
        finish(bundle);
    }
    
    /**
     * Close this with result.
     */
    public void setResult() {
        Bundle bundle = new Bundle();
        bundle.putString("Key_Type", getFragmentTag());
        // Requires mModeShakeEffect to have been set by the arguments or by a row tap before Save
        // is pressed.
        bundle.putInt(KEY_EFFECT, mModeShakeEffect.ordinal());
        bundle.putInt(KEY_EFFECT_FADE_OUT_MIN, mModeShakeEffectTime);
        finish(bundle);
    }
    
    @OnClick(R.id.mode_shake_effect_select_menu_first)
    public void OnclickFirstBtn() {
        selectShakeOnOff();
        // Only the field and icons change here; nothing reaches the caller until Save runs
        // setResult().
        mModeShakeEffect = ModeSmartShakeModel.ShakeEffect.SHAKE_EFFECT_ON_OFF;
    }
    
    @OnClick(R.id.mode_shake_effect_select_menu_second)
    public void OnclickSecondBtn() {
        selectShakeFadeOut();
        mModeShakeEffect = ModeSmartShakeModel.ShakeEffect.SHAKE_EFFECT_ON_OFF_WITH_FADE_OUT;
    }
    
    @OnClick(R.id.mode_shake_effect_setting_time_btn)
    public void OnclicksetTimeBtn() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_EFFECT_FADE_OUT_MIN, mModeShakeEffectTime);
        // Only the minutes are sent. A bundle that comes back tagged with the set-time screen's
        // tag is handled by the second branch of onFragmentChanged.
        bus.post(new NavigatorEvent("show_mode_shake_effect_set_time_view", bundle));
    }

    private void initialize() {
        
    }
    
    /**
     * onOff Button Select 
     */
    public void selectShakeOnOff() {
        mModeShakeEffectFirstBox.setBackgroundResource(R.drawable.btn_radio_s);
        mModeShakeEffectSecondBox.setBackgroundResource(R.drawable.btn_radio_n);
        // The minute text color depends on the theme, with one pair of colors per selection;
        // selectShakeFadeOut() uses the other pair and the opposite arrow state.
        if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) { 
            mModeShakeEffectMinText.setTextColor(Color.parseColor( "#b4b4b4" ));
        } else { 
            mModeShakeEffectMinText.setTextColor(Color.parseColor( "#7d7f81" ));
        }
        mModeShakeEffectMinArrow.setEnabled(true);
    }
    
    /**
     * FadeOut Button Select
     */
    public void selectShakeFadeOut() {
        mModeShakeEffectFirstBox.setBackgroundResource(R.drawable.btn_radio_n);
        mModeShakeEffectSecondBox.setBackgroundResource(R.drawable.btn_radio_s);
        if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) { 
            mModeShakeEffectMinText.setTextColor(Color.parseColor( "#1e1e1e" ));
        } else { 
            mModeShakeEffectMinText.setTextColor(Color.parseColor( "#ffffff" ));
        }
        mModeShakeEffectMinArrow.setEnabled(false);
    }
}
