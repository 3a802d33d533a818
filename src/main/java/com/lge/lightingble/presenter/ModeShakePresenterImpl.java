/*
 * Drives the shake smart mode settings screen. getShakeListFromDb copies the shake entry from the
 * shared model into modeSmartShakeModel, the save methods edit that copy, and the show methods
 * post navigation events that carry its values to the sub-screens. saveShakeListToDb writes the
 * copy through a use case. On success it reloads the whole mode list into the shared model,
 * requests a mode state update when shake mode is switched on with lights, and tells the view the
 * save is complete. getShakeListFromDb must run before any method that reads modeSmartShakeModel.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.interactor.DoGetModeListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateSmartModeShakeDbUseCase;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.domain.type.Mode;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.ModeSmartModel;
import com.lge.lightingble.model.ModeSmartShakeModel;
import com.lge.lightingble.model.mapper.ModeModelMapper;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.fragment.ModeShakeFragment;
import com.lge.lightingble.view.fragment.ModeShakeView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ModeShakePresenterImpl extends BasePresenter implements
    ModeShakePresenter {
  private static final String TAG = ModeShakePresenterImpl.class.getName();

  @Inject
  public GatewayUseCaseFactory gatewayUseCaseFactory;

  @Inject
  public ModeModelMapper modeModelMapper;

  private ModeShakeView view;
  /**
   * Working copy of the shake settings and null until getShakeListFromDb runs; before then
   * getShakeList passes null to the view, and every save and show method throws
   * NullPointerException.
   */
  private ModeSmartShakeModel modeSmartShakeModel;
  private final DoUpdateSmartModeShakeDbUseCase doUpdateSmartModeShakeDbUseCase = gatewayUseCaseFactory
      .createDoUpdateSmartModeShakeDbUseCase();
  private final DoGetModeListFromDbUseCase doGetModeListFromDbUseCase = gatewayUseCaseFactory
      .createGetModeListFromDbUseCase();

  public ModeShakePresenterImpl(Context context) {
    super(context);
  }

  @Override
  public void setView(ModeShakeView view) {
    this.view = view;
  }

  // #### Override ModeShakePresenter
  @Override
  public void getShakeList() {
    view.updateShakeList(modeSmartShakeModel);
  }

  @Override
  public void getShakeListFromDb() {
    // #### Get Mode Shake Smart Mode Info
    ModeModel modeModel = model.getModeModelForType(
        ModeModel.Type.TYPE_SMART.ordinal(),
        ModeSmartModel.Mode.MODE_SMART_SHAKE.ordinal());
    modeSmartShakeModel = new ModeSmartShakeModel();
    // The stored effect is a ShakeEffect ordinal and is mapped back here; the lookup throws if the
    // stored number lies outside values().
    modeSmartShakeModel.modeShakeEffect = ModeSmartShakeModel.ShakeEffect.values()[modeModel.shake.effect];
    modeSmartShakeModel.modeShakeEffectFadeOutMin = modeModel.shake.effectFadeMin;
    modeSmartShakeModel.modeShakeSensitive = modeModel.shake.motionSensitive;
    modeSmartShakeModel.modeShakeBrightness = modeModel.shake.brightness;
    // #### Get Shake Smart Mode Light List
    modeSmartShakeModel.modeShakeList = (ArrayList<CommonLightChildModel>) model
        .getCommonSelectLightModelList(ModeModel.Type.TYPE_SMART.ordinal(),
            ModeSmartModel.Mode.MODE_SMART_SHAKE.ordinal());
    // The view is refreshed from a newly built copy, so any edits staged before this call are
    // discarded.
    view.updateShakeList(modeSmartShakeModel);
  }

  @Override
  public void saveShakeListToDb() {
    doUpdateSmartModeShakeDbUseCase();
  }

  @Override
  public void saveEffect(int percent) {
    // percent is used as a ShakeEffect ordinal, the same way getShakeListFromDb maps it.
    modeSmartShakeModel.modeShakeEffect = ModeSmartShakeModel.ShakeEffect.values()[percent];
  }

  @Override
  public void saveEffectFadeOutTime(int time) {
    modeSmartShakeModel.modeShakeEffectFadeOutMin = time;
  }

  @Override
  public void saveMotionSensitive(int percent) {
    modeSmartShakeModel.modeShakeSensitive = percent;
  }

  @Override
  public void saveBrightness(int percent) {
    modeSmartShakeModel.modeShakeBrightness = percent;
  }

  @Override
  public void saveSelectedLights(String idString) {
    // Replaces the whole light list with the lights the model finds for idString rather than
    // merging with the current list.
    modeSmartShakeModel.modeShakeList = (ArrayList<CommonLightChildModel>) model
        .getCommonSelectLightModelList(idString);
  }

  @Override
  public void showModeShakeEffectFragment() {
    Bundle bundle = new Bundle();
    bundle.putString("Key_Type", ModeShakeFragment.getFragmentTag());
    // The effect is sent as its ordinal, and the fade-out time goes under the same key that
    // ModeShakeEffectPresenterImpl posts when it opens the time screen.
    bundle.putInt("key_effect_power",
        modeSmartShakeModel.modeShakeEffect.ordinal());
    bundle.putInt("key_effect_power_fade_out_min",
        modeSmartShakeModel.modeShakeEffectFadeOutMin);
    bus.post(new NavigatorEvent("show_mode_shake_effect_view", bundle));
  }

  @Override
  public void showModeShakeSensitiveFragment() {
    Bundle bundle = new Bundle();
    bundle.putInt("key_sensitive_percent",
        modeSmartShakeModel.modeShakeSensitive);
    bus.post(new NavigatorEvent("show_mode_shake_sensitive_view", bundle));
  }

  @Override
  public void showModeShakeBrightnessFragment() {
    Bundle bundle = new Bundle();
    bundle.putInt("key_brightness", modeSmartShakeModel.modeShakeBrightness);
    bus.post(new NavigatorEvent("show_mode_shake_brightness_view", bundle));
  }

  @Override
  public void showCommonSelectLightFragment() {
    String checkedLights = "";
    // Joins the light ids with commas and no trailing separator: ids 3, 7 and 9 give "3,7,9", and
    // an empty list gives an empty string.
    for (CommonLightChildModel light : modeSmartShakeModel.modeShakeList) {
      if (checkedLights.equals("")) {
        checkedLights += light.id;
      } else {
        checkedLights += ("," + light.id);
      }
    }
    Bundle bundle = new Bundle();
    bundle.putString("key_to_checked_lights_id", checkedLights);
    bus.post(new NavigatorEvent("show_common_select_light_view", bundle));
  }

  /**
   * Reads the four settings and the light ids from modeSmartShakeModel, then writes them in one
   * use case call keyed by the smart type and shake mode ordinals.
   */
  public void doUpdateSmartModeShakeDbUseCase() {
    int effectPercent = modeSmartShakeModel.modeShakeEffect.ordinal();
    int effectFadeOutMin = modeSmartShakeModel.modeShakeEffectFadeOutMin;
    int motionSensitive = modeSmartShakeModel.modeShakeSensitive;
    int brightness = modeSmartShakeModel.modeShakeBrightness;
    String idstring = "";
    // Builds the same comma-joined id string as showCommonSelectLightFragment, for example
    // "3,7,9".
    for (CommonLightChildModel light : modeSmartShakeModel.modeShakeList) {
      if (idstring.equals("")) {
        idstring += light.id;
      } else {
        idstring += ("," + light.id);
      }
    }
    // Arguments go in the order type, mode, ids, effect, fade-out, sensitivity, brightness,
    // callback; swapping two int arguments still compiles, so the order matters.
    doUpdateSmartModeShakeDbUseCase.execute(ModeModel.Type.TYPE_SMART.ordinal(),
        ModeSmartModel.Mode.MODE_SMART_SHAKE.ordinal(), idstring,
        effectPercent, effectFadeOutMin, motionSensitive, brightness,
        new DoUpdateSmartModeShakeDbUseCase.Callback() {
          @Override
          public void onSuccess() {
            // On success the mode list is reloaded so the shared model matches what was just
            // written.
            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP",
                "doUpdateSmartModeShakeDbUseCase : onSuccess"));
            // #### To do get mode list from DB.
            getModeListFromDbUseCase();
          }

          @Override
          public void onError(ErrorBundle errorBundle) {
            // On failure only a debug toast is posted: the reload does not run and the view never
            // gets completeSave.
            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP",
                "doUpdateSmartModeShakeDbUseCase : onError"));
          }
        });
  }

  // #### Local functions
  private void getModeListFromDbUseCase() {
    // Reloads every mode from the database and replaces the shared model's list with the mapped
    // copy.
    doGetModeListFromDbUseCase
        .execute(new DoGetModeListFromDbUseCase.Callback() {
          @Override
          public void onThread(List<Mode> list) {
            // #### Copy mode model list from DB.
            model.setModeModelList(modeModelMapper.transform(list));
          }

          @Override
          public void onSuccess() {
            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP",
                "getModeListFromDbUseCase : onSuccess"));
            // #### Update mode light list
            ModeSmartModel modeSmartModel;
            // The smart mode list is indexed by ModeSmartModel.Mode ordinal, so the shake entry
            // sits at the position of MODE_SMART_SHAKE.
            modeSmartModel = model.getModeSmartModelList().get(
                ModeSmartModel.Mode.MODE_SMART_SHAKE.ordinal());
            // A state update is requested only when shake mode is switched on and has lights;
            // otherwise the save completes without one.
            if (modeSmartModel.switchBtn && modeSmartModel.light != null) {
              Bundle bundle = new Bundle();
              bundle.putInt("key_update_smart_mode_state_db_type",
                  ModeModel.Type.TYPE_SMART.ordinal());
              bundle.putParcelable("key_update_smart_mode_state_db_parcelable",
                  modeSmartModel);
              bus.post(new UseCaseEvent("DO_UPDATE_MODE_STATE_DB_USECASE",
                  bundle));
            }

            // #### Complete save to DB.
            view.completeSave();
          }

          @Override
          public void onError(ErrorBundle errorBundle) {
            // A failed reload posts a debug toast and never calls completeSave, so the view is not
            // told that the earlier write succeeded.
            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP",
                "getModeListFromDbUseCase : onError"));
          }
        });
  }

}
