/*
 * Screen where the user picks a brightness percentage for the shake mode with a seek bar, shown
 * beside an animation and the number. The fragment is the view half of a presenter pair. The
 * presenter is bound in onActivityCreated, gets the starting value from onFragmentChanged and user
 * drags from onProgressChanged, and pushes values back through setBrightness. It is registered on
 * the event bus only while the fragment is visible. Apply posts a toast event and finishes with a
 * result bundle holding the chosen percentage, while back and the menu finish without one.
 */
package com.lge.lightingble.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModeShakeBrightnessPresenter;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

public class ModeShakeBrightnessFragment extends BaseFragment implements ModeShakeBrightnessView, FragmentAction, SeekBar.OnSeekBarChangeListener {

	private static final String TAG = ModeShakeBrightnessFragment.class.getName();
	public static String getFragmentTag() {
		return TAG;
	}

	/**
	 * Bundle key under which the opener passes the starting percentage into onFragmentChanged.
	 */
	public static final String KEY_BRIGHTNESS = "key_brightness";

	@Inject
	public ModeShakeBrightnessPresenter presenter;

	@InjectView(R.id.mode_shake_brightness_ani)
	ImageView mModeShakeBrightAni;

	@InjectView(R.id.mode_shake_brightness_content_percent)
	TextView mModeShakeBrightnessContentPercent;

	@InjectView(R.id.mode_shake_brightness_seekbar)
	SeekBar mModeShakeBrightnessSeekbar;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_mode_shake_brightness, 
				R.layout.fragment_mode_shake_brightness_bk),container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		presenter.setView(this);

		setRetainInstance(true); 
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}

	@Override
	public void onFragmentChanged(final Bundle bundle, final boolean isPopped) {
		initialize();
		// The bundle must not be null; when the key is absent, getInt gives 0, so the screen
		// starts at 0%.
		presenter.setBrightnessPercent(bundle.getInt(KEY_BRIGHTNESS));
	}

	@Override
	public void onFragmentVisible(final boolean visible) {
		if (visible) {
			bus.register(presenter);
		} else {
			// Unregistering can throw, for example when the presenter was never registered, and
			// the exception is ignored so hiding never fails.
			try { bus.unregister(presenter); } catch (Exception e) {}
		}
	}

	@Override
	public void onFragmentUpdate(final Bundle update) {}

	@Override
	public void onFragmentBackPressed() {
		onTitleBarMenuClicked();
	}

	@Override
	public void onTitleBarSetupUi(final TitleBarHelper titleBarHelper) {
		titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
		titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
		titleBarHelper.showAction1Text(TitleBarHelper.Action1Text.Apply);
		titleBarHelper.setTitle(getString(R.string.mode_shake_brightness), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);		
	}

	@Override
	public void onTitleBarMenuClicked() {
		finish();
	}

	@Override
	public void onTitleBarMenuSlidingEnded() {}

	@Override
	public void onTitleBarAction1Clicked() {		
		// With the bar at 40, the toast reads Applied at 40% and the result bundle carries 40
		// under key_mode_shake_brightness, with this fragment's TAG as Key_Type.
		bus.post(new ToastPopupEvent("SHOW_TOAST_POPUP", "Applied at " + mModeShakeBrightnessSeekbar.getProgress() + "%"));
		Bundle bundle = new Bundle();
		bundle.putString("Key_Type", TAG);
		bundle.putInt("key_mode_shake_brightness", mModeShakeBrightnessSeekbar.getProgress());
		finish(bundle);
	}

	@Override
	public void onTitleBarAction2Clicked() {}

	@Override
	public void onDialogHandleReference(final DialogPopup dialog) {}

	@Override
	public void onDialogLeftBtnClicked() {}

	@Override
	public void onDialogRightBtnClicked() {}

	@Override
	public void onProgressChanged(SeekBar seekBar, int percent, boolean fromUser) {
		// Only user drags are forwarded. setProgress calls from setBrightness also land here, and
		// skipping them keeps the presenter from being fed its own value.
		if (fromUser) {
			presenter.setBrightnessPercent(percent);	
			mModeShakeBrightnessContentPercent.setText(String.valueOf(percent));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

	@Override
	public void setBrightness(int percent) {
		mModeShakeBrightnessSeekbar.setProgress(percent);
		mModeShakeBrightnessContentPercent.setText(String.valueOf(percent));		
	}

	private void initialize() {		
		// The view's background must be an AnimationDrawable, or the cast fails.
		AnimationDrawable animationDrawable = (AnimationDrawable) mModeShakeBrightAni.getBackground();
		animationDrawable.start();

		// The listener is attached only here, so drags before the first onFragmentChanged are not
		// reported.
		mModeShakeBrightnessSeekbar.setOnSeekBarChangeListener(this);
	}

}
