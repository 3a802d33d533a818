/*
 * Presents the smart and custom mode lists and turns mode button presses into use-case requests on
 * the inherited event bus. A press builds a Bundle holding the mode type ordinal and the model,
 * and posts it as DO_UPDATE_MODE_STATE_DB_USECASE. When onUseCaseRspEvent sees that update
 * succeed, it may show a completion dialog and reposts the same Bundle as
 * DO_GET_MODE_LIST_FROM_DB_USECASE. That step's success repackages the model into a ServiceEvent.
 * setView must run before selectSamrtMode or selectCustomMode, which write straight to the view.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.ModeSmartModel;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.ServiceEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.ModeView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ModePresenterImpl extends BasePresenter implements ModePresenter {

    private final static String TAG = ModePresenterImpl.class.getName();

    /**
     * Bundle key for a marker that survives the round trip through the update use case, so
     * doUpdateModeStateDbUseCase can tell which completion dialog to show; smartSwitchingBtn sets
     * no marker, so it gets no dialog.
     */
    private static final String KEY_LOCAL = "KEY_LOCAL";
    private static final String VALUE_UPDATE_MODE_CUSTOM_APPLY = "VALUE_UPDATE_MODE_CUSTOM_APPLY";
    private static final String VALUE_UPDATE_MODE_SMART_QUICK_APPLY = "VALUE_UPDATE_MODE_SMART_QUICK_APPLY";

    private ModeView view;

    public ModePresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void setView(ModeView view) {
        this.view = view;
    }

    @Override
    public void selectSamrtMode() {
        getSmartModeList();
    }

    @Override
    public void selectCustomMode() {
        getCustomModeList();
    }

    @Override
    public void smartSwitchingBtn(ModeSmartModel modeSmartModel) {
        // A null or empty light means no bulb is chosen: the user sees the empty-selection dialog,
        // the switch on the passed model is turned back off, and no update is requested.
        if(modeSmartModel.light == null || modeSmartModel.light.equals("")) {
            bus.post(new DialogPopupEvent("show_dialog_popup",R.layout.dialog_selected_bulb_empty, "Confirm", "OK",
                    null, true, false));

            modeSmartModel.switchBtn = false;

            return;
        }
        Bundle bundle = new Bundle();
        // The type ordinal travels with the model so the later list step knows which subclass to
        // cast the parcelable back to.
        bundle.putInt("key_update_smart_mode_state_db_type", ModeModel.Type.TYPE_SMART.ordinal());
        bundle.putParcelable("key_update_smart_mode_state_db_parcelable", modeSmartModel);

        bus.post(new UseCaseEvent("DO_UPDATE_MODE_STATE_DB_USECASE", bundle));
    }

    @Override
    public void smartApplyingBtn(ModeSmartModel modeSmartModel) {
        // Unlike smartSwitchingBtn, no light check is made here; every press posts the update,
        // tagged for the quick-apply completion dialog.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LOCAL, VALUE_UPDATE_MODE_SMART_QUICK_APPLY);
        bundle.putInt("key_update_smart_mode_state_db_type", ModeModel.Type.TYPE_SMART.ordinal());
        bundle.putParcelable("key_update_smart_mode_state_db_parcelable", modeSmartModel);

        bus.post(new UseCaseEvent("DO_UPDATE_MODE_STATE_DB_USECASE", bundle));
    }

    @Override
    public void saveCustomApplyBtn(ModeCustomModel modeCustomModel) {
        // With no light selected applyBtn is cleared and nothing is posted.
        if(modeCustomModel.light == null || modeCustomModel.light.equals("")) {
            modeCustomModel.applyBtn = false;

            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LOCAL, VALUE_UPDATE_MODE_CUSTOM_APPLY);
        bundle.putInt("key_update_smart_mode_state_db_type", ModeModel.Type.TYPE_CUSTOM.ordinal());
        bundle.putParcelable("key_update_smart_mode_state_db_parcelable", modeCustomModel);

        bus.post(new UseCaseEvent("DO_UPDATE_MODE_STATE_DB_USECASE", bundle));
    }

    @Subscribe
    public void onUseCaseRspEvent(UseCaseResultEvent event) {
        // Result types other than the two below are ignored, so results of other use cases on the
        // bus pass through untouched.
        switch (event.getType()) {
            case "DO_UPDATE_MODE_STATE_DB_USECASE":
                doUpdateModeStateDbUseCase(event.getResult(), event.getBundle());
                break;

            case "DO_GET_MODE_LIST_FROM_DB_USECASE":
                doGetModeListFromDbUseCase(event.getResult(), event.getBundle());
                break;
        }
    }

    private void doUpdateModeStateDbUseCase(boolean result, Bundle bundle) {
        // A failed update stops the chain: no dialog, no list reload and no service event.
        if (result == true) {
            String updateModeType = bundle.getString(KEY_LOCAL);

            // With no marker, as from smartSwitchingBtn, neither dialog is shown, but the reload
            // below still happens.
            if (updateModeType != null
                    && updateModeType.equals(VALUE_UPDATE_MODE_CUSTOM_APPLY)) {
                bus.post(new DialogPopupEvent("show_dialog_popup",R.layout.dialog_custom_mode_apply_complete,
                        "Confirm", "OK",
                        null, true, false));
            }
            else if (updateModeType != null
                    && updateModeType.equals(VALUE_UPDATE_MODE_SMART_QUICK_APPLY)) {
                bus.post(new DialogPopupEvent("show_dialog_popup",R.layout.dialog_smart_quick_mode_apply_complete,
                        "Confirm", "OK",
                        null, true, false));
            }

            // Reuses the incoming Bundle, so the type and model keys set by the button handler
            // reach doGetModeListFromDbUseCase unchanged.
            bus.post(new UseCaseEvent("DO_GET_MODE_LIST_FROM_DB_USECASE", bundle));
        }
    }

    private void doGetModeListFromDbUseCase(boolean result, Bundle bundle) {
        if (result == true) {
            int type = bundle.getInt("key_update_smart_mode_state_db_type");
            Bundle b = null;

            // Any type other than TYPE_SMART is treated as custom; e.g. a TYPE_CUSTOM press from
            // saveCustomApplyBtn takes the else branch and casts to ModeCustomModel.
            if (type == ModeModel.Type.TYPE_SMART.ordinal()) {
                ModeSmartModel modeModel = (ModeSmartModel) bundle.getParcelable("key_update_smart_mode_state_db_parcelable");
                b = new Bundle();
                b.putInt("key_update_mode_state_type", type);
                b.putParcelable("key_update_mode_state_parcelable", modeModel);
            }
            else {
                ModeCustomModel modeModel = (ModeCustomModel) bundle.getParcelable("key_update_smart_mode_state_db_parcelable");
                b = new Bundle();
                b.putInt("key_update_mode_state_type", type);
                b.putParcelable("key_update_mode_state_parcelable", modeModel);
            }

            // The new Bundle renames the keys to key_update_mode_state_type and
            // key_update_mode_state_parcelable for the service side.
            bus.post(new ServiceEvent("service_update_mode_state", b));
        }
    }

    private void getSmartModeList() {
        // The cast needs the model to return an ArrayList; any other List implementation throws
        // ClassCastException here.
        view.setSmartModeList((ArrayList<ModeSmartModel>) model.getModeSmartModelList());
    }

    private void getCustomModeList() {
        view.setCustomModeList((ArrayList<ModeCustomModel>) model.getModeCustomModelList());
    }

}
