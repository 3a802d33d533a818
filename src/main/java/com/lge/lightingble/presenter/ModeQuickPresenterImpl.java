/*
 * Edits the smart mode's quick-control settings, held in one ModeSmartQuickModel, and saves them.
 * getQuickControlListFromDb builds that working copy from the shared model. The view then pushes
 * edits through the save* setters and reads the copy back through getQuickControlList.
 * saveQuickControlListToDb runs the update use case, reloads the mode list into the model and
 * tells the view via completeSave. Every method that dereferences the working copy, apart from
 * getLightSelectCount, needs getQuickControlListFromDb to have run first.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.interactor.DoGetModeListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateSmartModeQuickControlDbUseCase;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.domain.type.Mode;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.ModeSmartModel;
import com.lge.lightingble.model.ModeSmartQuickModel;
import com.lge.lightingble.model.mapper.ModeModelMapper;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.fragment.ModeQuickFragment;
import com.lge.lightingble.view.fragment.ModeQuickView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ModeQuickPresenterImpl extends BasePresenter implements ModeQuickPresenter {

    private final static String TAG = ModeQuickPresenterImpl.class.getName();

    @Inject
    public GatewayUseCaseFactory gatewayUseCaseFactory;
    @Inject
    public ModeModelMapper modeModelMapper;

    private final DoUpdateSmartModeQuickControlDbUseCase doUpdateSmartModeQuickControlDbUseCase = gatewayUseCaseFactory.createDoUpdateSmartModeQuickControlDbUseCase();
    private final DoGetModeListFromDbUseCase doGetModeListFromDbUseCase = gatewayUseCaseFactory.createGetModeListFromDbUseCase();

    private ModeQuickView view;

    /**
     * Working copy shared by all methods; null until getQuickControlListFromDb assigns a fresh
     * instance, which also discards any unsaved edits.
     */
    private ModeSmartQuickModel modeSmartQuickModelLight;

    public ModeQuickPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void setView(ModeQuickView view) {
        this.view = view;
    }

    @Override
    public void getQuickControlList() {
        // Passes the working copy as is, which is null if nothing has been loaded.
        view.updateQuickControlist(modeSmartQuickModelLight);
    }

    @Override
    public void getQuickControlList(int type) {
        // Only the type changes here; other edits stay in place and the whole copy is pushed
        // again.
        modeSmartQuickModelLight.modeQuickType = type;
        view.updateQuickControlist(modeSmartQuickModelLight);
    }

    @Override
    public void getQuickControlListFromDb() {
        // Finds the record by the TYPE_SMART and MODE_SMART_QUICK_CONTROL ordinals; its
        // quickControl field supplies the type, time and fade.
        ModeModel modeModel = model.getModeModelForType(ModeModel.Type.TYPE_SMART.ordinal(), ModeSmartModel.Mode.MODE_SMART_QUICK_CONTROL.ordinal());
        modeSmartQuickModelLight = new ModeSmartQuickModel();
        modeSmartQuickModelLight.modeQuickType = modeModel.quickControl.type;
        modeSmartQuickModelLight.modeQuickLightOnOffTime = modeModel.quickControl.lightTime;
        modeSmartQuickModelLight.modeQuickFadeEffect = modeModel.quickControl.lightFadeEffect;
        // The light list comes from a separate model call and has to be an ArrayList for this cast
        // to succeed.
        modeSmartQuickModelLight.modeQuickList = (ArrayList<CommonLightChildModel>)model.getCommonSelectLightQuickControlModelList();

        view.updateQuickControlist(modeSmartQuickModelLight);
    }

    @Override
    public void getLightSelectCount() {
        // No working copy counts as zero lights; a copy whose list is null leaves the view without
        // any call.
        if (modeSmartQuickModelLight != null) {
            if(modeSmartQuickModelLight.modeQuickList != null)
                view.checkLightSelectCount(modeSmartQuickModelLight.modeQuickList.size());
        }
        else
            view.checkLightSelectCount(0);
    }

    @Override
    public void saveQuickControlListToDb() {
        doUpdateSmartModeQuickControlDbUseCase();
    }

    @Override
    public void saveLightTime(String lightTime) {
        // Setters change only the in-memory copy; nothing reaches the database until
        // saveQuickControlListToDb.
        modeSmartQuickModelLight.modeQuickLightOnOffTime = lightTime;
    }

    @Override
    public void saveLightFadeEffect(boolean effect) {
        modeSmartQuickModelLight.modeQuickFadeEffect = effect;
    }

    @Override
    public void saveLightSelectedLights(String checkedLights) {
        // Replaces the whole selection with the lights the model resolves from checkedLights,
        // rather than merging with the old list.
        modeSmartQuickModelLight.modeQuickList = (ArrayList<CommonLightChildModel>)model.getCommonSelectLightModelList(checkedLights);
    }

    @Override
    public void showModeQuickTypeFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("Key_Type", ModeQuickFragment.getFragmentTag());
        // Passes the current type under KEY_QUICK_TYPE for the type screen.
        bundle.putInt("KEY_QUICK_TYPE", modeSmartQuickModelLight.modeQuickType);

        bus.post(new NavigatorEvent("show_mode_quick_type_view", bundle));
    }

    @Override
    public void showCommonSelectLightFragment() {
        String checkedIds = "";

        // Joins the ids with commas and no trailing separator: ids 3, 7 and 9 give "3,7,9", and an
        // empty list gives an empty string.
        for(Iterator<CommonLightChildModel> checkedLight = modeSmartQuickModelLight.modeQuickList.iterator(); checkedLight.hasNext(); ) {
            CommonLightChildModel item = checkedLight.next();
            if (checkedIds.equals(""))
                checkedIds += item.id;
            else
                checkedIds += "," + item.id;
        }

        Bundle bundle = new Bundle();
        bundle.putString("key_to_checked_lights_id", checkedIds);

        bus.post(new NavigatorEvent("show_common_select_light_view", bundle));
    }

    //## use case ##
    public void doUpdateSmartModeQuickControlDbUseCase() {
        // Values are read at call time, so edits made after this point are not part of this save.
        int type = modeSmartQuickModelLight.modeQuickType;
        String onOffTime = modeSmartQuickModelLight.modeQuickLightOnOffTime;
        boolean fadeEffect = modeSmartQuickModelLight.modeQuickFadeEffect;

        String lights = "";
        // Same comma join as showCommonSelectLightFragment, e.g. ids 3 and 7 give "3,7".
        for(Iterator<CommonLightChildModel> listIterator = modeSmartQuickModelLight.modeQuickList.iterator(); listIterator.hasNext(); ) {
            CommonLightChildModel item = listIterator.next();
            if (lights.equals(""))
                lights += item.id;
            else
                lights += "," + item.id;
        }

        // The two ordinals pick the smart quick-control record; the remaining arguments are the
        // new settings.
        doUpdateSmartModeQuickControlDbUseCase.execute(
                ModeModel.Type.TYPE_SMART.ordinal(),
                ModeSmartModel.Mode.MODE_SMART_QUICK_CONTROL.ordinal(),
                type, lights, onOffTime, fadeEffect,
                new DoUpdateSmartModeQuickControlDbUseCase.Callback() {
                    @Override
                    public void onSuccess() {
                        bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateSmartModeQuickControlDbUseCase : onSuccess"));
                        // Only a successful update triggers the reload; onError just shows a debug
                        // toast, so completeSave is not called.
                        getModeListFromDbUseCase();
                    }

                    @Override
                    public void onError(ErrorBundle errorBundle) {
                        bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateSmartModeQuickControlDbUseCase : onError"));
                    }
                }
        );
    }

    private void getModeListFromDbUseCase() {
        doGetModeListFromDbUseCase.execute(new DoGetModeListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Mode> modeList) {
                // Replaces the model's mode list with the mapper's conversion of the loaded domain
                // modes.
                model.setModeModelList(modeModelMapper.transform(modeList));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "getModeListFromDbUseCase : onSuccess"));
                // completeSave is reached only after both the update and the reload succeed.
                view.completeSave();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "getModeListFromDbUseCase : onError"));
            }
        });
    }
    //## end use case ##
}
