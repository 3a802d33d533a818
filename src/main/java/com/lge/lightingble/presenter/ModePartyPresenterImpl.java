/*
 * Presenter for the party smart mode, keeping a working ModeSmartPartyModel with the chosen effect
 * and light list. getPartyListFromDb must run before the edit and save methods, which all read
 * that model. Saving joins the light ids, sends them with the effect ordinal to the update use
 * case and, on success, reloads the shared mode list before telling the view completeSave.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.interactor.DoGetModeListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateSmartModePartyDbUseCase;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.domain.type.Mode;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.ModeSmartModel;
import com.lge.lightingble.model.ModeSmartPartyModel;
import com.lge.lightingble.model.mapper.ModeModelMapper;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.fragment.ModePartyView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ModePartyPresenterImpl extends BasePresenter implements ModePartyPresenter {
    private final static String TAG = ModePartyPresenterImpl.class.getName();

    @Inject
    public GatewayUseCaseFactory gatewayUseCaseFactory;
    @Inject
    public ModeModelMapper modeModelMapper;

    private final DoUpdateSmartModePartyDbUseCase doUpdateSmartModePartyDbUseCase;
    private final DoGetModeListFromDbUseCase doGetModeListFromDbUseCase;

    private ModePartyView view;
    private ModeSmartPartyModel modeSmartPartyModel;

    public ModePartyPresenterImpl(final Context context) {
        super(context);

        doUpdateSmartModePartyDbUseCase = gatewayUseCaseFactory.createDoUpdateSmartModePartyDbUseCase();
        doGetModeListFromDbUseCase = gatewayUseCaseFactory.createGetModeListFromDbUseCase();
    }

    @Override
    public void setView(ModePartyView view) {
        this.view = view;
    }

    @Override
    public void getPartyList() {
        view.updatePartyList(modeSmartPartyModel);
    }

    @Override
    public void getPartyListFromDb() {
        // The party mode is stored as a smart-type mode whose slot is the party ordinal.
        ModeModel modeModel = model.getModeModelForType(ModeModel.Type.TYPE_SMART.ordinal(), ModeSmartModel.Mode.MODE_SMART_PARTY.ordinal());

        modeSmartPartyModel = new ModeSmartPartyModel();
        // The stored int is used as an index into PartyType.values(), so it must lie within that
        // enum's range.
        modeSmartPartyModel.effect = ModeSmartPartyModel.PartyType.values()[modeModel.party.effect];
        modeSmartPartyModel.partyList = (ArrayList)model.getCommonSelectLightModelList(ModeModel.Type.TYPE_SMART.ordinal(), ModeSmartModel.Mode.MODE_SMART_PARTY.ordinal());
        view.updatePartyList(modeSmartPartyModel);
    }

    @Override
    public void savePartyListToDb() {
        doUpdateSmartModePartyDbUseCase();
    }

    @Override
    public void saveEffect(int effect) {
        // effect is used directly as a PartyType index, so it must be a valid ordinal.
        modeSmartPartyModel.effect = ModeSmartPartyModel.PartyType.values()[effect];
    }

    @Override
    public void saveSelectedLights(String ids) {
        // The selection replaces the whole list, since party lights hold no per-light settings to
        // keep.
        modeSmartPartyModel.partyList = (ArrayList)model.getCommonSelectLightModelList(ids);
    }

    @Override
    public void showCommonSelectLightFragment() {
        // Ids join with commas, for example lights 3 and 7 give "3,7", so the selector opens with
        // them checked.
        String checkedLights="";
        for (CommonLightChildModel commonLightChildModel : modeSmartPartyModel.partyList) {
            if (checkedLights.equals("")) checkedLights += commonLightChildModel.id;
            else checkedLights += ("," + commonLightChildModel.id);
        }

        Bundle bundle = new Bundle();
        bundle.putString("key_to_checked_lights_id", checkedLights);
        bus.post(new NavigatorEvent("show_common_select_light_view", bundle));
    }

    public void doUpdateSmartModePartyDbUseCase() {
        // The effect is sent as its ordinal, the reverse of the values() lookup used when loading.
        int effect = modeSmartPartyModel.effect.ordinal();
        String ids="";

        for (CommonLightChildModel commonLightChildModel : modeSmartPartyModel.partyList) {
            if (ids.equals("")) ids += commonLightChildModel.id;
            else ids += ("," + commonLightChildModel.id);
        }

        doUpdateSmartModePartyDbUseCase.execute(ModeModel.Type.TYPE_SMART.ordinal(), ModeSmartModel.Mode.MODE_SMART_PARTY.ordinal(), ids, effect,
                                                new DoUpdateSmartModePartyDbUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateSmartModePartyDbUseCase : onSuccess"));
                // Reloading before completeSave keeps the shared mode list in step with what was
                // just saved.
                getModeListFromDbUseCase();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateSmartModePartyDbUseCase : onError"));
            }
        });
    }

    private void getModeListFromDbUseCase() {
        doGetModeListFromDbUseCase.execute(new DoGetModeListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Mode> modeList) {
                // Replaces the shared mode list with the mapped rows so later lookups see the
                // saved party settings.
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
