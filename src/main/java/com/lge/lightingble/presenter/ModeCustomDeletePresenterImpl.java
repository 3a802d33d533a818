/*
 * Drives the custom-mode delete screen from the shared model's custom-mode list.
 * getCustomDeleteList hands that list to the view and calls completeSave when it is empty.
 * deleteDataList turns the chosen modes into a position-to-name map and runs the delete use case;
 * on success the mode-list use case reloads the shared model, and its success callback calls
 * getCustomDeleteList again so the view shows what remains. Failures at either step only post a
 * debug toast.
 */
package com.lge.lightingble.presenter;

import android.content.Context;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.interactor.DoDeleteCustomModeDbUseCase;
import com.lge.lightingble.domain.interactor.DoGetModeListFromDbUseCase;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.domain.type.Mode;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.mapper.ModeModelMapper;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.fragment.ModeCustomDeleteView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ModeCustomDeletePresenterImpl extends BasePresenter implements ModeCustomDeletePresenter {
    private static final String TAG = ModeCustomDeletePresenterImpl.class.getName();

    /**
     * Set by setView and read by getCustomDeleteList, including when that method is reached from
     * the reload callback.
     */
    private ModeCustomDeleteView view;

    //dagger 사용을 위해 선언.
    @Inject public GatewayUseCaseFactory gatewayUseCaseFactory;
    @Inject public ModeModelMapper modeModelMapper;

    /**
     * Both use cases are built once in the constructor and reused for every delete and reload.
     */
    private final DoDeleteCustomModeDbUseCase doDeleteCustomModeDbUseCase;
    private final DoGetModeListFromDbUseCase doGetModeListFromDbUseCase;

    public ModeCustomDeletePresenterImpl(Context context) {
        super(context);
        doDeleteCustomModeDbUseCase = gatewayUseCaseFactory.createDoDeleteCustomModeDbUseCase();
        doGetModeListFromDbUseCase = gatewayUseCaseFactory.createGetModeListFromDbUseCase();
    }

    @Override
    public void setView(ModeCustomDeleteView view) {
        this.view = view;
    }

    @Override
    public void getCustomDeleteList() {
        // The model's list is cast to ArrayList, so the shared model must hold an ArrayList here.
        view.setCustomDeleteList((ArrayList<ModeCustomModel>) model.getModeCustomModelList() );
        if(model.getModeCustomModelList().size() == 0)   //삭제할 데이터리스트 가 없으면
            view.completeSave();
    }

    @Override
    public void deleteDataList(ArrayList<ModeCustomModel> Lists) {

        //db 에서 삭제하기
        Map<Integer, String> deleteModeCustomMap = new HashMap<Integer, String>();
        // Entries are keyed by each mode's pos, so two selections with the same pos leave only the
        // later name; for pos 2 "Relax" and pos 5 "Party" the map is {2="Relax", 5="Party"}.
        for(ModeCustomModel model : Lists){
            deleteModeCustomMap.put(model.pos , model.name);
        }
        // The custom type is passed as its enum ordinal, matching how the database layer
        // identifies mode types.
        deleteCustomModeDbUseCase(ModeModel.Type.TYPE_CUSTOM.ordinal() , deleteModeCustomMap);
    }

    /**
     * database에 저장된 커스텀모드 데이터 삭제.
     */
    private void deleteCustomModeDbUseCase(int type,  Map<Integer, String>deleteModeCustomMap) {
        doDeleteCustomModeDbUseCase.execute(type , deleteModeCustomMap, new DoDeleteCustomModeDbUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "deleteCustomModeDbUseCase : onSuccess"));
                // Reloading only after a successful delete keeps the shared model in step with the
                // database.
                getModeListFromDbUseCase();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "deleteCustomModeDbUseCase : onError"));
            }
        });
    }

    private void getModeListFromDbUseCase() {
        doGetModeListFromDbUseCase.execute(new DoGetModeListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Mode> modeList) {
                // The reloaded list replaces the model's list before onSuccess runs, so the
                // refreshed screen no longer shows the deleted modes.
                model.setModeModelList(modeModelMapper.transform(modeList));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "getModeListFromDbUseCase : onSuccess"));
                // Re-entering getCustomDeleteList updates the view and calls completeSave once the
                // last custom mode is gone.
                getCustomDeleteList();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "getModeListFromDbUseCase : onError"));
            }
        });
    }
}
