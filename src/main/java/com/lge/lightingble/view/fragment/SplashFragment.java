/*
 * The splash screen: it starts the intro animation and links its presenter to the event bus for as
 * long as the screen lasts. The presenter is registered in onCreate and receives the view in
 * onActivityCreated. The left button of the network error, server error and test gateway dialogs
 * ends the splash through finishActivity(false), which unregisters the presenter and posts
 * FINISH_INTRO_ACTIVITY.
 */
package com.lge.lightingble.view.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SplashPresenter;
import com.lge.lightingble.view.component.common.IntroAnimationAsynkTask;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

public class SplashFragment extends BaseFragment implements SplashView, FragmentAction {
	public final static String TAG = SplashFragment.class.getName();

	/**
	 * Injected by the adapter; onCreate registers it on the bus, so it has to be set before then.
	 */
	@Inject SplashPresenter presenter;
	private DialogPopup dialogPopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate; unregistered in finishActivity, or when the activity goes while
		// this screen shows.
		bus.register(presenter);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        ButterKnife.inject(this, view);      
        
        IntroAnimationAsynkTask task = new IntroAnimationAsynkTask(getActivity(), (ImageView)view.findViewById(R.id.intro_animation));
        // Runs the animation on the shared thread pool rather than the default serial executor;
        // the null argument array passes no parameters.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
        
        return view;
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

	@Override
	public void onFragmentChanged(Bundle bundle, boolean isReset) {
	}

	@Override
	public void onFragmentVisible(boolean isFirstVisible) {
		// Replaced by the gateway selection, the presenter goes on with the start.
		if (!isFirstVisible && getActivity().isFinishing()) {
			// Any exception from unregistering is dropped, for example when finishActivity has
			// already removed the presenter.
			try {
				bus.unregister(presenter);
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public void onFragmentUpdate(Bundle bundle) {
	}

	@Override
	public void onFragmentBackPressed() {
	}

	@Override
	public void onTitleBarSetupUi(TitleBarHelper titleBar) {
	}
	
	@Override
	public void onTitleBarMenuClicked() {
	}

	@Override
	public void onTitleBarMenuSlidingEnded() {
	}

	@Override
	public void onTitleBarAction1Clicked() {
	}

	@Override
	public void onTitleBarAction2Clicked() {		
	}
	
	// Keeps the shown dialog so the button callbacks can check which one it is.
	@Override
	public void onDialogHandleReference(DialogPopup popup) {
		dialogPopup = popup;
	}
	
	@Override
	public void onDialogLeftBtnClicked() {
		// All three known dialog layouts close the splash the same way; for any other dialog the
		// left button does nothing.
		if(dialogPopup.getContentViewId() == R.layout.dialog_network_error) {
			finishActivity(false);
		} else if(dialogPopup.getContentViewId() == R.layout.dialog_server_error) {
			finishActivity(false);
		} else if(dialogPopup.getContentViewId() ==
				R.layout.dialog_test_show_gateway_select_window) {
			finishActivity(false);
		}
	}
	
	@Override
	public void onDialogRightBtnClicked() {
	}
	
	@Override
	public void finishActivity(boolean state) {
		// With state true the presenter is only unregistered; with false the intro activity is
		// also asked to finish.
		bus.unregister(presenter);
		if(!state) {
			bus.post(new NavigatorEvent("FINISH_INTRO_ACTIVITY"));
		}
	}
}
