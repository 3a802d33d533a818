/*
 * Lets the user pick a shake effect's fade-out time in minutes on a wheel and hands the choice
 * back through finish. onFragmentChanged reads the starting value from a bundle into mFadeOutMin,
 * which both the wheel and the text view reflect. The wheel's scroll callbacks write the settled
 * item back into that field. Apply returns the value only when no scroll is in progress. The
 * presenter gets this view in onActivityCreated and is on the bus only while the fragment is
 * visible.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenter;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;
import com.lge.lightingble.view.widget.spinnerwheel.AbstractWheel;
import com.lge.lightingble.view.widget.spinnerwheel.NumericWheelAdapter;
import com.lge.lightingble.view.widget.spinnerwheel.OnWheelScrollListener;
import com.lge.lightingble.view.widget.spinnerwheel.WheelVerticalView;

import javax.inject.Inject;

public class ModeShakeEffectSetTimeFragment extends BaseFragment implements ModeShakeEffectSetTimeView, FragmentAction {
    private static final String TAG = ModeShakeEffectSetTimeFragment.class.getName();
    public static String getFragmentTag() { return TAG; }

    /**
     * Bundle key for the minutes, used both to read the starting value and to return the chosen
     * one.
     */
    public static final String KEY_EFFECT_FADE_OUT_MIN = "key_effect_power_fade_out_min";

    @Inject
    public ModeShakeEffectSetTimePresenter presenter;

    @InjectView(R.id.mode_shake_effect_fade_out_min)
    WheelVerticalView mModeShakeEffectFadeOutMin;
    @InjectView(R.id.mode_shake_effect_fade_out_time)
    TextView mModeShakeEffectFadeOutTime;

    /**
     * Selected minutes, also passed to the wheel as its item index.
     */
    private int mFadeOutMin = 10;
    /**
     * True from scroll start to scroll finish; while set, Apply does nothing.
     */
    private boolean mFadeOutWheelScrolled = false;
    private boolean mFadeOutWheelChanged = false;
	
    // region : Android lifecycle

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // AppApplication picks one of two layouts; each must hold both ids the view injector
        // requires, or inject fails.
        View v = inflater.inflate(
                AppApplication.getSelectedThemeView(R.layout.fragment_mode_shake_effect_set_time, R.layout.fragment_mode_shake_effect_set_time_bk),
                container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.setView(this);
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    // endregion

    // region : FragmentAction

    @Override
	public void onFragmentChanged(Bundle bundle, boolean backStack) {
        // The wheel is first built with the previous mFadeOutMin, then built again by
        // setEffectSetTimeView once the bundle value is read.
        initialize();

        // Bundle.getInt returns 0 for a missing key, which selects the wheel's first item.
        mFadeOutMin = bundle.getInt(KEY_EFFECT_FADE_OUT_MIN);
        setEffectSetTimeView();
	}

    @Override
    public void onFragmentVisible(boolean visible) {
        if(visible) {
            bus.register(presenter);
        } else {
            // Any exception from unregister is swallowed, so hiding the fragment does not throw
            // here.
            try {
                bus.unregister(presenter);
            } catch (Exception e) {}
        }
    }
	
	@Override
	public void onFragmentUpdate(Bundle bundle) {}
	
	@Override
	public void onFragmentBackPressed() {
        // Back acts like the title bar menu: it finishes without a result bundle.
        onTitleBarMenuClicked();
	}
	
	// endregion
	
	// region : FragmentAction - TitleBar

	@Override 
	public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
		titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
		titleBarHelper.setTitle(getString(R.string.mode_shake_effect), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
        titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
        titleBarHelper.showAction1Text(TitleBarHelper.Action1Text.Apply);
	}
	
	@Override
	public void onTitleBarMenuClicked() {
        finish();
	}
	
	@Override
	public void onTitleBarMenuSlidingEnded() {
		
	}

    @Override
    public void onTitleBarAction1Clicked() {
        // During a scroll mFadeOutMin still holds the old value until onScrollingFinished, so
        // Apply is ignored then.
        if(!mFadeOutWheelScrolled) {
            Bundle bundle = new Bundle();
            // Key_Type carries this fragment's tag together with the minutes.
            bundle.putString("Key_Type", getTag());
            bundle.putInt(KEY_EFFECT_FADE_OUT_MIN, mFadeOutMin);
            finish(bundle);
        }
    }

    @Override
    public void onTitleBarAction2Clicked() {}
	
	// endregion

    // region : FragmentAction - Dialog

    @Override
    public void onDialogHandleReference(DialogPopup popup) {

    }

    @Override
    public void onDialogLeftBtnClicked() {
    }

    @Override
    public void onDialogRightBtnClicked() {
    }

    // endregion

    // region : View Interface

    @Override
    public void setEffectSetTimeView(int fadeOutMin) {
        mFadeOutMin = fadeOutMin;

        updateFadeOutTime();
        setFadeOutTimeMin();
    }

    // endregion

    public void setEffectSetTimeView() {
        updateFadeOutTime();
        setFadeOutTimeMin();
    }
	
	// region : private methods
	private void initialize() {
        setFadeOutTimeMin();
    }
	
	// endregion

    // region : SetTime Method
    private void setFadeOutTimeMin() {
        // Minutes from 0 to 30, each shown with the %d format.
        NumericWheelAdapter WheelAdapter = new NumericWheelAdapter(getActivity(), 0, 30, "%d");
        WheelAdapter.setItemResource(R.layout.layout_mode_shake_effect_animation_content_wheel);
        WheelAdapter.setItemTextResource(R.id.mode_shake_effect_animation_content_text);
        WheelAdapter.setItemCenterTextResource(R.id.mode_shake_effect_animation_content_center_text);
        mModeShakeEffectFadeOutMin.setViewAdapter(WheelAdapter);
        // The minute value is passed as the item index, which relies on the adapter's range
        // starting at 0.
        mModeShakeEffectFadeOutMin.setCurrentItem(mFadeOutMin);
        mModeShakeEffectFadeOutMin.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                // Set here so that Apply is blocked until the wheel settles.
                mFadeOutWheelScrolled = true;
            }
            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                mFadeOutWheelScrolled = false;
                mFadeOutWheelChanged = true;
                // The settled item becomes the new minutes; for example, stopping on item 15 sets
                // mFadeOutMin to 15 and the text shows 15.
                mFadeOutMin = wheel.getCurrentItem();
                updateFadeOutTime();
                mFadeOutWheelChanged = false;
            }
        });
    }

    private void updateFadeOutTime() {
        // Shows the bare number with no unit.
        mModeShakeEffectFadeOutTime.setText(String.valueOf(mFadeOutMin));
    }

    // endregion
}
