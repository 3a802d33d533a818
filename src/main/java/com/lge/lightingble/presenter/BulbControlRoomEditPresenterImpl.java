/*
 * Checks an edited list of light groups and their bulbs, packs it into id-keyed maps, and starts a
 * chain of use cases over the event bus. saveEditLightList validates, shows a progress dialog and
 * posts the edit use case. onUseCaseResultEvent then moves the same Bundle through edit, group
 * list fetch and bulb list fetch in that order. The progress dialog is hidden when a step fails or
 * the last step ends. setView must be called before getBulbControlEdit or saveEditLightList, since
 * both use the view without a check.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.BulbControlRoomEditView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class BulbControlRoomEditPresenterImpl extends BasePresenter implements BulbControlRoomEditPresenter{

    private static final String TAG = BulbControlRoomEditPresenterImpl.class.getName();

    private BulbControlRoomEditView view;
    /**
     * Set by the generated members injector, which assigns this public field directly before
     * running the BasePresenter member injection.
     */
    @Inject
    public GatewayUseCaseFactory gatewayUseCaseFactory;


    public BulbControlRoomEditPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void setView(BulbControlRoomEditView view) {
        this.view = view;
    }


    @Override
    public void getBulbControlEdit() {
        // model and bus are not declared here, so they come from BasePresenter; the raw ArrayList
        // cast hands the model's list to the view as is.
        view.setBulbControlEdit((ArrayList)model.getBulbControlEditGroupModelList());
    }

    @Override
    public void saveEditLightList(ArrayList<CommonLightGroupModel> commonLightGroupModels) {

        // Group id to a one-entry map of group name to display position.
        final Map<Integer, Map<String, Integer>> groupGidMap = new HashMap<Integer, Map<String, Integer>>();
        // Group id to a map of bulb id to its index inside that group.
        final Map<Integer, Map<Long, Integer>> childPosMap = new HashMap<Integer,Map<Long, Integer>>();
        // Group id to a map of bulb id to its edited name.
        final Map<Integer, Map<Long, String>> childNameMap = new HashMap<Integer, Map<Long, String>>();
        // Positions are stored reversed: with 3 groups, index 0 gets 2 and index 2 gets 0.
        final int endPos = (commonLightGroupModels.size()-1);

        for (int i =0; i< commonLightGroupModels.size(); i++) {
            Map<String, Integer> groupNamePosMap = new HashMap<String, Integer>();
            Map<Long,Integer> childIdPosMap = new HashMap<Long,Integer>();
            Map<Long,String> childIdNameMap = new HashMap<Long , String>();

            // One empty group name stops the whole save before any map is sent or any event is
            // posted; a repeated group id overwrites the earlier entry in all three maps.
            if( commonLightGroupModels.get(i).groupName.equals("") ) {
                view.showRoomNameEmptyErrorPopup();
                return;
            }

            groupNamePosMap.put(commonLightGroupModels.get(i).groupName, endPos-i );
            groupGidMap.put(commonLightGroupModels.get(i).groupId, groupNamePosMap);

            for(int j = 0; j < commonLightGroupModels.get(i).commonSelectLightChildList.size(); j++){
                // An empty bulb name stops the save the same way; if a bulb id repeats inside one
                // group, its last index and name win.
                if( commonLightGroupModels.get(i).commonSelectLightChildList.get(j).name.equals("") ) {
                    view.showBulbNameEmptyErrorPopup();
                    return;
                }

                childIdPosMap.put(commonLightGroupModels.get(i).commonSelectLightChildList.get(j).id, j);
                childIdNameMap.put(commonLightGroupModels.get(i).commonSelectLightChildList.get(j).id,
                        commonLightGroupModels.get(i).commonSelectLightChildList.get(j).name);
            }
            childPosMap.put(commonLightGroupModels.get(i).groupId,childIdPosMap);
            childNameMap.put(commonLightGroupModels.get(i).groupId, childIdNameMap);
        }

        // Reached only when every group and bulb name passed the checks.
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for editing..."));
        Bundle mBundle = new Bundle();
        // The casts are needed because putSerializable takes a Serializable, which HashMap is and
        // Map is not.
        mBundle.putSerializable("key_edit_group_list_gpos_map", (HashMap)groupGidMap);
        mBundle.putSerializable("key_edit_group_list_cpos_map", (HashMap)childPosMap);
        mBundle.putSerializable("key_edit_group_list_cname_map", (HashMap)childNameMap);
        // This type string must match the first case in onUseCaseResultEvent for the chain to
        // continue.
        bus.post(new UseCaseEvent("DO_EDIT_GROUP_LIST_USECASE", mBundle));
    }


    /**
     * Otto calls this for each UseCaseResultEvent posted while the presenter is registered; types
     * not listed here are ignored.
     */
    @Subscribe
    public void onUseCaseResultEvent(final UseCaseResultEvent event) {
        switch (event.getType()) {
            case "DO_EDIT_GROUP_LIST_USECASE": {
                doEditGroupListUseCase(event.getResult(), event.getBundle());
            }
            break;
            case "DO_GET_GROUP_LIST_USECASE": {
                doGetGroupListUseCase(event.getResult(), event.getBundle());
            }
            break;
            case "DO_GET_BULB_LIST_USECASE": {
                doGetBulbListUseCase(event.getResult(), event.getBundle());
            }
            break;
            default:
                break;
        }
    }

    /**
     * On success the same Bundle is passed to the group list fetch; on failure only the dialog is
     * hidden and the view is not told the save finished.
     */
    private void doEditGroupListUseCase(boolean result, Bundle b) {
        if(result) {
            bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_USECASE", b));
        } else {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
        }
    }

    private void doGetGroupListUseCase(boolean result, Bundle b){
        if(result) {
            bus.post(new UseCaseEvent("DO_GET_BULB_LIST_USECASE", b));
        } else {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
        }
    }

    /**
     * The last step hides the dialog in both cases, and only a successful result calls
     * completeSave.
     */
    private void doGetBulbListUseCase(boolean result, Bundle b){
        bus.post(new ProgressPopupEvent("hide_progress_dialog"));
        if(result) {
            view.completeSave();
        }
    }
}
