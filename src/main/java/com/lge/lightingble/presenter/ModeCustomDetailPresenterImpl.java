/*
 * Presenter for creating or editing one custom lighting mode, holding a working
 * ModeCustomDetailModel that the view displays. getCustomListFromDb or getCustomListNew must run
 * first, because every other method reads that model. The edit methods then change its name,
 * lights, dims and colours, and a dim change is also sent live to the bulb. saveCustomListToDb
 * checks the name, flattens the lights into comma-joined strings and runs the update use case. On
 * success it reloads the shared mode list and only then calls the view's completeSave.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.interactor.DoGetModeListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateCustomModeDbUseCase;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.domain.type.Mode;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.ModeCustomDetailModel;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.mapper.ModeModelMapper;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.fragment.ModeCustomDetailView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ModeCustomDetailPresenterImpl extends BasePresenter implements ModeCustomDetailPresenter {
    private final static String TAG = ModeCustomDetailPresenterImpl.class.getName();

    @Inject
    public GatewayUseCaseFactory gatewayUseCaseFactory;
    @Inject
    public ModeModelMapper modeModelMapper;

    private final DoUpdateCustomModeDbUseCase doUpdateCustomModeDbUseCase;
    private final DoGetModeListFromDbUseCase doGetModeListFromDbUseCase;

    private ModeCustomDetailView view;
    /**
     * Working copy being edited; it is null until one of the two loader methods runs.
     */
    private ModeCustomDetailModel modeCustomDetailModel;

    public ModeCustomDetailPresenterImpl(final Context context) {
        super(context);

        doUpdateCustomModeDbUseCase = gatewayUseCaseFactory.createDoUpdateCustomModeDbUseCase();
        doGetModeListFromDbUseCase = gatewayUseCaseFactory.createGetModeListFromDbUseCase();
    }

    @Override
    public void setView(ModeCustomDetailView view) {
        this.view = view;
    }

    @Override
    public void getCustomList() {
        // Re-sends the current working model without reloading, for example when the view is
        // recreated.
        view.updateCustomList(modeCustomDetailModel);
    }

    @Override
    public void getCustomListFromDb(final int pos) {
        // pos is the custom mode's slot, and the lights come from the shared model for that same
        // type and slot.
        final ModeModel modeModel = model.getModeModelForType(ModeModel.Type.TYPE_CUSTOM.ordinal(), pos);

        modeCustomDetailModel = new ModeCustomDetailModel();
        modeCustomDetailModel.mode = modeModel.mode;
        modeCustomDetailModel.pos = pos;
        modeCustomDetailModel.name = modeModel.name;
        modeCustomDetailModel.customDetailList = (ArrayList)model.getCommonSelectLightCustomModelList(ModeModel.Type.TYPE_CUSTOM.ordinal(), pos);

        view.updateCustomList(modeCustomDetailModel);
    }

    @Override
    public void getCustomListNew() {
        modeCustomDetailModel = new ModeCustomDetailModel();
        modeCustomDetailModel.mode = ModeCustomModel.Mode.MODE_CUSTOM_NORMAL.ordinal();
        // A new mode takes the next free slot: with three custom modes saved, pos becomes 3.
        modeCustomDetailModel.pos = model.getModeCustomModelList().size();
        view.updateCustomList(modeCustomDetailModel);
    }

    @Override
    public void saveCustomListToDb() {
        doUpdateCustomModeDbUseCase();
    }

    @Override
    public void saveCustomModeName(String name) {
        modeCustomDetailModel.name = name;
    }

    @Override
    public void saveSelectedLights(String ids) {
        // An empty list takes the fresh lookup as is; otherwise the list is merged so that lights
        // kept in the selection keep their dim and colour.
        if (modeCustomDetailModel.customDetailList.size() == 0) {
            modeCustomDetailModel.customDetailList = (ArrayList)model.getCommonSelectLightCustomModelList(ids);
        } else {
            // The loop walks a clone so it can remove from the real list without a
            // ConcurrentModificationException.
            ArrayList<CommonLightChildModel> customDetailList = (ArrayList<CommonLightChildModel>)modeCustomDetailModel.customDetailList.clone();
            String addIds = "";
            String[] selectedIdArray = ids.split(",");

            for (CommonLightChildModel commonLightChildModel : customDetailList) {
                if (!Arrays.asList(selectedIdArray).contains(String.valueOf(commonLightChildModel.id))) {
                    modeCustomDetailModel.customDetailList.remove(commonLightChildModel);
                }
            }

            // Each entry of ids must parse as a long. Example: with current lights 1, 2 and 3 and
            // ids "2,4", lights 1 and 3 are removed, 2 is found, and addIds becomes "4", so only
            // light 4 is looked up and appended.
            for (String selectedId : selectedIdArray) {
                boolean bFind = false;
                for (CommonLightChildModel commonLightChildModel : modeCustomDetailModel.customDetailList) {
                    if (commonLightChildModel.id == Long.parseLong(selectedId)) {
                        bFind = true;
                        break;
                    }
                }
                if (!bFind) {
                    if (addIds.equals("")) addIds += selectedId;
                    else addIds += ("," + selectedId);
                }
            }

            modeCustomDetailModel.customDetailList.addAll((ArrayList)model.getCommonSelectLightCustomModelList(addIds));
        }
    }

    @Override
    public void saveCustomLightDim(int percent, int position) {
        // position indexes customDetailList as the view shows it.
        modeCustomDetailModel.customDetailList.get(position).dim = percent;

        Bundle bundle = new Bundle();
        bundle.putLong("key_control_bulb_level_id", modeCustomDetailModel.customDetailList.get(position).id);
        bundle.putBoolean("key_control_bulb_level_group", false);
        bundle.putInt("key_control_bulb_level_dim", percent);
        // Besides updating the saved value, this posts a single-bulb (not group) level command so
        // the light changes at once.
        bus.post(new UseCaseEvent("DO_CONTROL_BULB_LEVEL_USECASE", bundle));
    }

    @Override
    public void saveCustomLightColor(ArrayList<String> idList, String color) {
        // Every listed light whose id appears in idList gets the same colour.
        for (int i=0; i<idList.size(); i++) {
            for (CommonLightChildModel commonLightChildModel : modeCustomDetailModel.customDetailList) {
                if (Long.parseLong(idList.get(i)) == commonLightChildModel.id) {
                    commonLightChildModel.color = color;
                }
            }
        }
    }

    @Override
    public void showCommonSelectLightFragment() {
        // Ids join with commas, so lights 5 and 9 give "5,9", and an empty list gives "", letting
        // the selector open with the current lights checked.
        String checkedLights="";
        for (CommonLightChildModel commonLightChildModel : modeCustomDetailModel.customDetailList) {
            if (checkedLights.equals("")) checkedLights += commonLightChildModel.id;
            else checkedLights += ("," + commonLightChildModel.id);
        }

        Bundle bundle = new Bundle();
        bundle.putString("key_to_checked_lights_id", checkedLights);
        bus.post(new NavigatorEvent("show_common_select_light_view", bundle));
    }

    public void doUpdateCustomModeDbUseCase() {
        // A null or empty name stops the save before any database work.
        if (modeCustomDetailModel.name == null || modeCustomDetailModel.name.equals("")) {
            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "Custom Mode Name Empty!!!"));
            return;
        }
        // A name another mode has is refused; the custom mode at this pos may keep its own.
        for (ModeModel modeModel : model.getModeModelList()) {
            if (modeCustomDetailModel.name.equals(modeModel.name)
                    && !(modeModel.type == ModeModel.Type.TYPE_CUSTOM.ordinal() && modeModel.pos == modeCustomDetailModel.pos)) {
                bus.post(new ToastPopupEvent("SHOW_TOAST_POPUP", "이름 중복"));
                return;
            }
        }

        String light = "";
        String color = "";
        String dim = "";

        // The three strings are built in one pass, so the nth entry of each belongs to the same
        // light. For example, lights 5 and 9 with dims 40 and 80 give "5,9" and "40,80".
        for (CommonLightChildModel commonLightChildModel : modeCustomDetailModel.customDetailList) {
            if (light.equals("")) light += commonLightChildModel.id;
            else light += ("," + commonLightChildModel.id);

            if (color.equals("")) color += commonLightChildModel.color;
            else color += ("," + commonLightChildModel.color);

            if (dim.equals("")) dim += commonLightChildModel.dim;
            else dim += ("," + commonLightChildModel.dim);
        }

        doUpdateCustomModeDbUseCase.execute(ModeModel.Type.TYPE_CUSTOM.ordinal(), modeCustomDetailModel.mode, modeCustomDetailModel.pos,
                                            modeCustomDetailModel.name, light, color, dim, new DoUpdateCustomModeDbUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "ModeCustomDetailPresenterImpl : onSuccess"));
                // The mode list is reloaded before completeSave, so the shared model reflects the
                // saved mode when the view finishes.
                getModeListFromDbUseCase();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "ModeCustomDetailPresenterImpl : onError"));
            }
        });
    }

    private void getModeListFromDbUseCase() {
        doGetModeListFromDbUseCase.execute(new DoGetModeListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Mode> modeList) {
                // Replaces the shared mode list with the mapped database rows, which the name
                // check and the slot lookups read.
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
