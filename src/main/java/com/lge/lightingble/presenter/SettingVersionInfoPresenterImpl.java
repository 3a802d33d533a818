/*
 * Drives the firmware version settings screen by posting use case events on the shared bus and
 * reacting to their results in onUseCaseRspEvent, where each handler posts the next use case in a
 * chain. Checking runs the gateway check, then the light check, then fills the view from the
 * upgrade model. An update starts in updateGateway or updateLight, counts progress results in
 * updateSeqNum against a total, then goes through a reboot check and user authentication, with the
 * KEY_LOCAL value in the passed bundle choosing each next step. setView must be called before any
 * update starts or any result arrives, since the handlers call the view directly.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.VersionInfoModel;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.SettingVersionInfoView;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SettingVersionInfoPresenterImpl extends BasePresenter implements SettingVersionInfoPresenter {

	private static final String TAG = SettingVersionInfoPresenterImpl.class.getName();

	/**
	 * Bundle key marking which stage of a chained update is running; the three VALUE_ strings
	 * below are its values and are compared in the reboot-check and authentication handlers.
	 */
	private final static String KEY_LOCAL = "KEY_LOCAL";
	private final static String VALUE_UPDATE_GATEWAY = "VALUE_UPDATE_GATEWAY";
	private final static String VALUE_UPDATE_ZIGBEE = "VALUE_UPDATE_ZIGBEE";
	private final static String VALUE_UPDATE_LIGHT = "VALUE_UPDATE_LIGHT";
	
	@Inject public GatewayUseCaseFactory gatewayUseCaseFactory;
	
	private SettingVersionInfoView view;
	private VersionInfoModel versionInfoModel;
	/**
	 * Expected number of gateway/zigbee progress results; it is a float so updateSeqNum /
	 * totalSeqNum divides in floating point instead of truncating to 0.
	 */
	private float totalSeqNum; 
	private int updateSeqNum;
	
	private LmcManager lmcManager;

	public SettingVersionInfoPresenterImpl(Context context, LmcManager lmcManager) {
		super(context);
		
		// Created once and refilled by getVersionInfo, so the view gets the same instance on every
		// refresh.
		this.versionInfoModel = new VersionInfoModel();
		this.lmcManager = lmcManager;
	}

	@Override
	public void setView(SettingVersionInfoView view) {
		this.view = view;
	}

	@Override
	public void getSettingVersionInfoPresenter() {
		// With no selected gateway nothing is posted and the view is not filled.
		if(model.getSelectedGatewayModel() != null) {
			Bundle bundle = new Bundle();
			bus.post(new UseCaseEvent("DO_CHECK_GATEWAY_UPDATE_USECASE", bundle));
		}
	}

	@Override
	public void updateApp() {
		//TODO: APP Update;  업데이트 타입 종류 정의 필요. 어느 타입으로 업데이트 할거냐에 따라 코드 달라짐
	}

	@Override
	public void updateGateway() {
        // When the LMC path is enabled no update is started; only an alert dialog is shown.
        if(lmcManager.getLmcPathEnable()){
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_server_mode_update_alert, "Confirm", "OK", null, true, false));
        }else {
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_setting_update_prograss, "Update Gateway", null, null, false, false));

            view.updateGateawyDialogPopupText();

            Bundle bundle = new Bundle();

            // Reset before posting so a new run does not carry counts from an earlier one.
            totalSeqNum = 0;
            updateSeqNum = 0;
            view.updateFirmwareUpgradeProgress(0);
            // With both images pending the total is the sum of both sizes and KEY_LOCAL marks a
            // gateway stage, so the reboot check later starts the zigbee update with the same
            // bundle; updateSeqNum is not reset between them, so sizes 30 and 10 give a total of
            // 40 and the bar reads 75 after the gateway's 30 results. If neither state is set, the
            // progress dialog is shown but no use case is posted.
            if (model.getUpgradeModel().gatewayUpgradeState && model.getUpgradeModel().zigbeeUpgradeState) {
                totalSeqNum += model.getUpgradeModel().gatewayUpgradeSize;
                totalSeqNum += model.getUpgradeModel().zigbeeUpgradeSize;
                bundle.putString(KEY_LOCAL, VALUE_UPDATE_GATEWAY);
                bus.post(new UseCaseEvent("DO_PERFORM_GATEWAY_UPDATE_USECASE", bundle));
            } else if (model.getUpgradeModel().gatewayUpgradeState) {
                totalSeqNum += model.getUpgradeModel().gatewayUpgradeSize;
                bus.post(new UseCaseEvent("DO_PERFORM_GATEWAY_UPDATE_USECASE", bundle));
            } else if (model.getUpgradeModel().zigbeeUpgradeState) {
                totalSeqNum += model.getUpgradeModel().zigbeeUpgradeSize;
                bus.post(new UseCaseEvent("DO_PERFORM_ZIGBEE_UPDATE_USECASE", bundle));
            }
        }
	}

	@Override
	public void updateLight() {
        if(lmcManager.getLmcPathEnable()){
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_server_mode_update_alert, "Confirm", "OK", null, true, false));
        }else {
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_setting_update_prograss, "Update Light", null, null, false, false));

            view.updateLightDialogPopupText();

            Bundle bundle = new Bundle();
            // Light progress is measured against the light upgrade size from the model, not
            // totalSeqNum.
            bus.post(new UseCaseEvent("DO_PERFORM_LIGHT_UPDATE_USECASE", bundle));


            updateSeqNum = 0;
            view.updateFirmwareUpgradeProgress(0);
        }
	}

	@Subscribe
	public void onUseCaseRspEvent(UseCaseResultEvent event) {
		
		// Result types not listed here are ignored.
		switch (event.getType()) {
			case "DO_CHECK_GATEWAY_UPDATE_USECASE":
				doCheckGatewayUpdateUseCase(event.getResult(), event.getBundle());
				break;

			case "DO_CHECK_LIGHT_UPDATE_USECASE":
				doCheckLightUpdateUseCase(event.getResult(), event.getBundle());
				break;
				
			case "DO_PERFORM_GATEWAY_UPDATE_USECASE":
				doPerformGatewayUpdateUseCase(event.getResult(), event.getBundle());
				break;
			
			case "DO_PERFORM_ZIGBEE_UPDATE_USECASE":
				doPerformZigbeeUpdateUseCase(event.getResult(), event.getBundle());
				break;
				
			case "DO_PERFORM_LIGHT_UPDATE_USECASE":
				doPerformLightUpdateUseCase(event.getResult(), event.getBundle());
				break;
			case "DO_PERFORM_LIGHT_UPDATE_TRIGGER_USECASE":
				doPerformLightUpdateTriggerUseCase(event.getResult(), event.getBundle());
				break;

			case "DO_CHECK_GATEWAY_REBOOT_USECASE":
				doCheckGatewayRebootUseCase(event.getResult(), event.getBundle());
				break;

			case "DO_AUTHENTICATION_USER_USECASE":
				doAuthenticationUserUseCase(event.getResult(), event.getBundle());
				break;
			
			default:
				break;
		}
	}

	/* 
	 * DoCheckGatewayUpdateUseCase
	 */
	private void doCheckGatewayUpdateUseCase(boolean result, Bundle bundle) {
		
		// A successful gateway check forwards the same bundle to the light check; a failed one
		// ends the chain without a view update.
		if(result) {
			bus.post(new UseCaseEvent("DO_CHECK_LIGHT_UPDATE_USECASE", bundle));
		}
	}
	/* DoCheckLightUpdateUseCase
	 */
	private void doCheckLightUpdateUseCase(boolean result, Bundle bundle) {
		
		if(result) {
			view.setSettingVersionInfoView(getVersionInfo());
		}
	}
	
	/*
	 * DoPerformGatewayUpdateUseCase
	 */
	private void doPerformGatewayUpdateUseCase(boolean result, Bundle bundle) {
		
		if(result) {
		
			// The result bundle must carry this state string; any value other than the progress
			// one is treated as the gateway image having finished.
			if(bundle.getString("DO_PERFORM_GATEWAY_UPDATE_STATE").equals("VALUE_PERFORM_GATEWAY_UPDATE_STATE_PROGRESS")) {
				updateSeqNum += 1;
				int progress = 0;
				if(totalSeqNum == updateSeqNum) {
					progress = 100;
				}
				else {
					// Example: total 40 and the 10th result give 10 / 40f = 0.25, so 25; the
					// equality branch above reports exactly 100 on the final result.
					progress = (int)((updateSeqNum / totalSeqNum) *100);
				}
				
				view.updateFirmwareUpgradeProgress(progress);
			}
			else {
				//try to check gateway reboot
				bus.post(new ProgressPopupEvent("show_progress_dialog","Please wait for gateway rebooting..."));
				// The gateway stage passes false here while the zigbee stage passes true;
				// KEY_LOCAL stays in the bundle for routing in doCheckGatewayRebootUseCase.
				bundle.putBoolean("KEY_CHECK_GATEWAY_REBOOT_FOR_EBL_UPDATE", false);
				bus.post(new UseCaseEvent("DO_CHECK_GATEWAY_REBOOT_USECASE", bundle));
			}
		}
	}

	/*
	 * DoPerformZigbeeUpdateUseCase
	 */
	private void doPerformZigbeeUpdateUseCase(boolean result, Bundle bundle) {
		
		if(result) {
			
			// Reached either directly or after the gateway stage, so updateSeqNum continues from
			// the gateway count when both images were pending.
			if(bundle.getString("DO_PERFORM_ZIGBEE_UPDATE_STATE").equals("VALUE_PERFORM_ZIGBEE_UPDATE_STATE_PROGRESS")) {
				updateSeqNum += 1;
				int progress = 0;
				if(totalSeqNum == updateSeqNum) {
					progress = 100;
				}
				else {
					progress = (int)((updateSeqNum / totalSeqNum) *100);
				}
				
				view.updateFirmwareUpgradeProgress(progress);
			}
			else {
				//updated
				view.updateFirmwareUpgradeFinish();
				// The view is refilled from the upgrade model at completion, before the reboot
				// check result arrives.
				view.setSettingVersionInfoView(getVersionInfo());

				bus.post(new ProgressPopupEvent("show_progress_dialog","Please wait for gateway rebooting... (2~3 Min)"));
				
				//try to check gateway reboot
				bundle.putBoolean("KEY_CHECK_GATEWAY_REBOOT_FOR_EBL_UPDATE", true);
				bus.post(new UseCaseEvent("DO_CHECK_GATEWAY_REBOOT_USECASE", bundle));
			}
		}
	}
	
	/*
	 * DoPerformLightUpdateUseCase
	 */
	private void doPerformLightUpdateUseCase(boolean result, Bundle bundle) {
		
		if(result) {
			
			if(bundle.getString("KEY_PERFORM_LIGHT_UPDATE_STATE").equals("VALUE_PERFORM_LIGHT_UPDATE_STATE_PROGRESS")) {
				
				// This local shadows the field, so light progress uses lightUpgradeSize and leaves
				// the gateway/zigbee total untouched; a size of 20 gives 25 after the 5th result.
				float totalSeqNum = model.getUpgradeModel().lightUpgradeSize;
				
				updateSeqNum += 1;
				int progress = 0;
				if(totalSeqNum == updateSeqNum) {
					progress = 100;
				}
				else {
					progress = (int)((updateSeqNum / totalSeqNum) *100);
				}
				
				view.updateFirmwareUpgradeProgress(progress);
			}
			else {
                //updated
                bus.post(new ProgressPopupEvent("show_progress_dialog", "Gateway Rebooting..."));
                view.updateFirmwareUpgradeFinish();

				//try to check gateway reboot
				bundle.putString(KEY_LOCAL, VALUE_UPDATE_LIGHT);
				// Marking the light stage makes the reboot check fall through to authentication,
				// which then posts the light update trigger instead of finishing.
				bundle.putBoolean("KEY_CHECK_GATEWAY_REBOOT_FOR_EBL_UPDATE", false);
				bus.post(new UseCaseEvent("DO_CHECK_GATEWAY_REBOOT_USECASE", bundle));
			}
		}
	}
	
	/*
	 * DoPerformLightUpdateTriggerUseCase
	 */
	private void doPerformLightUpdateTriggerUseCase(boolean result, Bundle bundle) {
		
		if(result) {
			bus.post(new ProgressPopupEvent("hide_progress_dialog"));
			view.updateFirmwareUpgradeFinish();
			view.setSettingVersionInfoView(getVersionInfo());
		}
	}

    /*
	 * DoCheckGatewayRebootUseCase
     */
	private void doCheckGatewayRebootUseCase(boolean result, Bundle bundle) {
		
		if(result) {
			// Routing by KEY_LOCAL: gateway starts the zigbee update with the same bundle, zigbee
			// only hides the dialog since the zigbee handler already finished the view, and any
			// other value, including light or no key, goes on to authentication.
			if(VALUE_UPDATE_GATEWAY.equals(bundle.getString(KEY_LOCAL))) {
				bus.post(new ProgressPopupEvent("hide_progress_dialog"));
				bundle.putString(KEY_LOCAL, VALUE_UPDATE_ZIGBEE);
				bus.post(new UseCaseEvent("DO_PERFORM_ZIGBEE_UPDATE_USECASE", bundle));
			}
			else if(VALUE_UPDATE_ZIGBEE.equals(bundle.getString(KEY_LOCAL))) {
				bus.post(new ProgressPopupEvent("hide_progress_dialog"));
			}
			else {
			    //send authentication_code to gateway
                bus.post(new UseCaseEvent("DO_AUTHENTICATION_USER_USECASE", bundle));
			}
		}
	}

	/*
	 * DoAuthenticationUserUseCase
	 */
	private void doAuthenticationUserUseCase(boolean result, Bundle bundle) {

		if(result) {
			// The light stage hands off to the trigger use case, whose handler finishes the view;
			// every other stage finishes here.
			if(VALUE_UPDATE_LIGHT.equals(bundle.getString(KEY_LOCAL))) {
				//TODO. 일단 강제로 라이트 업데이트 재부팅 호출
				bus.post(new UseCaseEvent("DO_PERFORM_LIGHT_UPDATE_TRIGGER_USECASE", bundle));
			}
			else {
				bus.post(new ProgressPopupEvent("hide_progress_dialog"));
				view.updateFirmwareUpgradeFinish();
				view.setSettingVersionInfoView(getVersionInfo());
			}
		}
	}

	/**
	 * Refills the shared instance; both app version fields get the same literal, while the light
	 * and gateway fields are copied from the upgrade model.
	 */
	private VersionInfoModel getVersionInfo() {
		
		String TEMP_APP_VERSION = "1.0.8";
		versionInfoModel.appVersion = TEMP_APP_VERSION;
		versionInfoModel.appUpdatedVersion = TEMP_APP_VERSION;

		versionInfoModel.lightVersion = model.getUpgradeModel().lightCurrentVersion;
		versionInfoModel.lightUpdatedVersion = model.getUpgradeModel().lightUpgradeVersion;
		versionInfoModel.lightVersionCount = model.getUpgradeModel().lightUpgradeCount;

		versionInfoModel.gatewayVersion = model.getUpgradeModel().gatewayCurrentVersion;
		versionInfoModel.gatewayUpdatedVersion = model.getUpgradeModel().gatewayUpgradeVersion;

		return versionInfoModel;
	}

}
