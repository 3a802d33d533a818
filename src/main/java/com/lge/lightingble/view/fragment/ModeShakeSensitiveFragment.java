/*
 * Shows a screen where the user sets shake sensitivity with a seek bar, a percent label and a
 * looping animation. When the screen is opened, onFragmentChanged starts the animation, attaches
 * the seek bar listener and passes the incoming percent to the presenter. The presenter receives
 * this fragment in onActivityCreated, so it can call setSensitive to fill bar and label together.
 * User drags update both the presenter and the label. Apply returns the bar's progress in a
 * bundle, while back or the menu button closes with no result. The presenter is subscribed to the
 * bus only while the screen is visible.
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
import com.lge.lightingble.presenter.ModeShakeSensitivePresenter;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

public class ModeShakeSensitiveFragment extends BaseFragment implements ModeShakeSensitiveView, FragmentAction, SeekBar.OnSeekBarChangeListener {
	private static final String TAG = ModeShakeSensitiveFragment.class.getName();

	/**
	 * Bundle key under which the caller passes the starting percent; getInt returns 0 when the key
	 * is missing.
	 */
	public static final String KEY_SENSITIVE_PERCENT = "key_sensitive_percent";

	@Inject public ModeShakeSensitivePresenter presenter;

	@InjectView(R.id.mode_shake_sensition_ani) ImageView mModeShakeSensitionAni;
	@InjectView(R.id.mode_shake_sensition_content_percent) TextView mModeShakeSensitionContentPercent;
	@InjectView(R.id.mode_shake_sensition_seekbar) SeekBar mModeShakeSensitionSeekbar;

	public static String getFragmentTag() {
		return TAG;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Picks one of two layouts by the selected theme; both must hold the ids the injector
		// requires.
		View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_mode_shake_sensitive, R.layout.fragment_mode_shake_sensitive_bk), container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Gives the presenter this view, which it needs before it can call setSensitive.
		presenter.setView(this);
		setRetainInstance(true);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}

	@Override public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
		initialize();

		// Runs after initialize, so the listener and the animation are already in place when the
		// percent is handed on.
		presenter.setSensitivePercent(bundle.getInt(KEY_SENSITIVE_PERCENT));
	}

	@Override public void onFragmentVisible(boolean visible) {
		if (visible) {
			bus.register(presenter);
		} else {
			// The bus throws if the presenter was never registered, for example when the screen is
			// hidden before it was ever shown; that exception is swallowed.
			try {
				bus.unregister(presenter);
			} catch (Exception e) {
			}
		}
	}

	@Override public void onFragmentUpdate(Bundle bundle) {
	}

	@Override public void onFragmentBackPressed() {
		// Back behaves like the menu button and finishes without a result bundle, so any change
		// made on the bar is dropped.
		onTitleBarMenuClicked();
	}

	@Override public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
		titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
		titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
		titleBarHelper.showAction1Text(TitleBarHelper.Action1Text.Apply);

		titleBarHelper.setTitle(getString(R.string.mode_shake_sensitive), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
	}

	@Override public void onTitleBarMenuClicked() {
		finish();
	}

	@Override public void onTitleBarMenuSlidingEnded() {

	}

	@Override public void onTitleBarAction1Clicked() {
		Bundle bundle = new Bundle();
		bundle.putString("Key_Type", TAG);
		// The value comes from the seek bar itself, so the result is whatever the bar shows, such
		// as 40 after a drag to 40. It is stored under a key other than KEY_SENSITIVE_PERCENT.
		bundle.putInt("key_mode_shake_sensitive", mModeShakeSensitionSeekbar.getProgress());
		finish(bundle);
	}

	@Override public void onTitleBarAction2Clicked() {
	}

	/** FragmentAction :: onDialogHandleReference (DialogPopup) */
	@Override public void onDialogHandleReference(DialogPopup dialog) {

	}

	@Override public void onDialogLeftBtnClicked() {
	}

	@Override public void onDialogRightBtnClicked() {
	}

	@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// setProgress calls from setSensitive also fire this callback, with fromUser false. Only
		// real drags are therefore forwarded, and presenter updates do not loop back into the
		// presenter.
		if (fromUser) {
			presenter.setSensitivePercent(progress);
			mModeShakeSensitionContentPercent.setText(String.valueOf(progress));
		}
	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override public void onStopTrackingTouch(SeekBar seekBar) {
	}

	private void initialize() {
		// The cast requires the image view's background to be an AnimationDrawable. The animation
		// is started again each time the screen is opened.
		AnimationDrawable animationDrawable = (AnimationDrawable)mModeShakeSensitionAni.getBackground();
		animationDrawable.start();
		mModeShakeSensitionSeekbar.setOnSeekBarChangeListener(this);
	}

	///////////////////////////////////////////////////////////////////////////////////////
	// View
	///////////////////////////////////////////////////////////////////////////////////////

	@Override public void setSensitive(int percent) {
		// Bar and label are set together so they match. The resulting progress callback carries
		// fromUser false, so it is not echoed to the presenter.
		mModeShakeSensitionSeekbar.setProgress(percent);
		mModeShakeSensitionContentPercent.setText(String.valueOf(percent));
	}
}
