/*
 * Backs the smart-mode calling screen by holding the list of lights chosen for calling and moving
 * it between the shared model, the view and the database. The list is filled from the model by
 * getCallingListFromDb or from a comma-separated id string by saveSelectedLights, and
 * getCallingList pushes it to the view. Saving joins the ids, runs the update use case, and on
 * success reruns the mode-list use case so the shared model is refreshed before the view gets
 * completeSave. Both use cases come from the injected factory in the constructor, and progress and
 * failures surface as debug toast events on the bus.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.interactor.DoGetModeListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateSmartModeCallingDbUseCase;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.domain.type.Mode;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.ModeSmartModel;
import com.lge.lightingble.model.mapper.ModeModelMapper;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.fragment.ModeCallingView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ModeCallingPresenterImpl extends BasePresenter implements ModeCallingPresenter {
    private static final String TAG = ModeCallingPresenterImpl.class.getName();

    /**
     * Set by setView; the callbacks below read it, so it must be set before any call that reaches
     * the view.
     */
    private ModeCallingView view;

    private final DoUpdateSmartModeCallingDbUseCase doUpdateSmartModeCallingDbUseCase;
    private final DoGetModeListFromDbUseCase doGetModeListFromDbUseCase;

    @Inject public ModeModelMapper modeModelMapper;
    @Inject public GatewayUseCaseFactory gatewayUseCaseFactory;

    /**
     * Current selection of calling lights; it is null until getCallingListFromDb or
     * saveSelectedLights has run, and the loops below iterate it directly.
     */
    private ArrayList<CommonLightChildModel> modeCallingList;

    public ModeCallingPresenterImpl(Context context) {
        super(context);
        doUpdateSmartModeCallingDbUseCase = gatewayUseCaseFactory.createDoUpdateSmartModeCallingDbUseCase();
        doGetModeListFromDbUseCase = gatewayUseCaseFactory.createGetModeListFromDbUseCase();
    }

    @Override
    public void setView(ModeCallingView view) {
        this.view = view;
    }

    @Override
    public void getCallingList() {
        // Sends the cached list as it stands, without reloading it from the model.
        view.updateCallingList(modeCallingList);
    }

    @Override
    public void getCallingListFromDb() {
        // The model is looked up by the ordinals of the smart type and the calling mode, so
        // reordering either enum changes which entry is read.
        modeCallingList = (ArrayList<CommonLightChildModel>) model.getCommonSelectLightModelList(ModeModel.Type.TYPE_SMART.ordinal(), ModeSmartModel.Mode.MODE_SMART_CALLING.ordinal());
        view.updateCallingList(modeCallingList);
    }

    @Override
    public void saveCallingListToDb() {
        doUpdateSmartModeCallingDbUseCase();
    }

    @Override
    public void saveSelectedLights(String lightIds) {
        // lightIds uses the "id1,id2,..." format documented on the interface; the parsed result
        // replaces the cached list but is not saved until saveCallingListToDb.
        modeCallingList = (ArrayList<CommonLightChildModel>) model.getCommonSelectLightModelList(lightIds);
    }

    @Override
    public void showCommonSelectLightFragment() {
        String checkedLightId = "";
        // Joins ids with commas and no comma before the first; for ids 3, 7 and 9 the result is
        // "3,7,9", and an empty list gives "".
        for (CommonLightChildModel model : modeCallingList) {
            if (checkedLightId.equals("")) {
                checkedLightId += model.id;
            } else {
                checkedLightId += "," + model.id;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_to_checked_lights_id", checkedLightId);
        // The joined ids travel under "key_to_checked_lights_id" so the select-light view can
        // pre-check them.
        bus.post(new NavigatorEvent("show_common_select_light_view", bundle));
    }

    /**
     * Serialises the selection in the same comma-joined format used for navigation and hands it to
     * the update use case.
     */
    public void doUpdateSmartModeCallingDbUseCase() {
        String selectedLightIds = "";

        for (CommonLightChildModel model : modeCallingList) {
            if (selectedLightIds.equals("")) {
                selectedLightIds += model.id;
            } else {
                selectedLightIds += "," + model.id;
            }
        }
        doUpdateSmartModeCallingDbUseCase.execute(
                ModeModel.Type.TYPE_SMART.ordinal()
                , ModeSmartModel.Mode.MODE_SMART_CALLING.ordinal()
                , selectedLightIds
                , new DoUpdateSmartModeCallingDbUseCase.Callback() {
                    @Override
                    public void onSuccess() {
                        bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateSmartModeCallingDbUseCase : onSuccess"));
                        // The reload runs only after a successful update, so the model is
                        // refreshed from the saved data.
                        getModeListFromDbUseCase();
                    }

                    @Override
                    public void onError(ErrorBundle errorBundle) {
                        bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateSmartModeCallingDbUseCase : onError"));
                    }
                }
        );
    }

    private void getModeListFromDbUseCase() {
        doGetModeListFromDbUseCase.execute(new DoGetModeListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Mode> modeList) {
                // The mapped list replaces the shared model's mode list inside onThread, which
                // runs before onSuccess, so completeSave sees the refreshed data.
                model.setModeModelList(modeModelMapper.transform(modeList));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "getModeListFromDbUseCase : onSuccess"));
                view.completeSave();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "getModeListFromDbUseCase : onError"));
            }
        });
    }
}
