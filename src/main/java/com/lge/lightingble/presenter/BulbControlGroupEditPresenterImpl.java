/*
 * Presenter for the group edit screen. It fills the view from the shared model. On save it checks
 * names, joins each group's selected bulbs into comma-separated strings and posts an edit use case
 * on the bus. Results come back through onUseCaseResultEvent: a successful edit starts a bulb list
 * refresh, and only when that refresh returns is the progress popup hidden and the view told the
 * save is done. setView must be called before any method that touches the view.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.BulbControlGroupEditView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

public class BulbControlGroupEditPresenterImpl extends BasePresenter implements BulbControlGroupEditPresenter {

    private final static String TAG = BulbControlGroupEditPresenterImpl.class.getName();

    private BulbControlGroupEditView view;

    @Inject
    public GatewayUseCaseFactory gatewayUseCaseFactory;

    public BulbControlGroupEditPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void setView(BulbControlGroupEditView view) {
        this.view = view;
    }

    @Override
    public void getBulbControlEdit() {
        // The cast assumes the model returns an ArrayList; any other List implementation throws
        // ClassCastException here.
        view.setBulbControlEdit((ArrayList<CommonLightGroupModel>) model.getBulbControlEditUserGroupModelList());
    }

    @Override
    public void getBulbLights(String childs) {
        view.setAddChild((ArrayList<CommonLightChildModel>) model.getBulbControlEditUserChildModelList(childs));
    }

    @Override
    public void saveEditLightList(ArrayList<CommonLightGroupModel> list) {

        // Four parallel lists hold one entry per group at the same index, filled in step and sent
        // as separate bundle entries.
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> childids = new ArrayList<String>();
        ArrayList<String> childnames = new ArrayList<String>();

        for (int i = 0; i < list.size(); i++) {
            int gid = list.get(i).groupId;
            String gname = list.get(i).groupName;

            // The check runs inside the loop, so an empty group name stops the save before
            // anything is posted; a null name throws NullPointerException instead.
            if (list.get(i).groupName.equals("")) {
                view.showGroupNameEmptyErrorPopup();
                return;
            }

            String cids = "";
            String cnames = "";

            // Join the child bulb ids and names with commas
            for (int j = 0; j < list.get(i).commonSelectLightChildList.size(); j++) {
                if (list.get(i).commonSelectLightChildList.get(j).name.equals("")) {
                    view.showBulbNameEmptyErrorPopup();
                    return;
                }

                CommonLightChildModel temp = list.get(i).commonSelectLightChildList.get(j);
                cids += temp.id;
                cnames += temp.name;

                // The comma goes only between entries: children with ids 4 and 7 named A and B
                // give "4,7" and "A,B", and a group with no children gives two empty strings.
                if (j != list.get(i).commonSelectLightChildList.size() - 1) {
                    cids += ",";
                    cnames += ",";
                }
            }
            ids.add(String.valueOf(gid));
            names.add(gname);
            childids.add(cids);
            childnames.add(cnames);
        }

        // The popup is shown only after every group has passed the checks, so the early returns
        // above never leave a popup open.
        bus.post(new ProgressPopupEvent("show_progress_dialog","Please wait for editing..."));

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("key_edit_user_group_list_gid", ids);
        bundle.putStringArrayList("key_edit_user_group_list_gname", names);
        bundle.putStringArrayList("key_edit_user_group_list_cbulb", childids);
        bundle.putStringArrayList("key_edit_user_group_list_cname", childnames);
        bus.post(new UseCaseEvent("DO_EDIT_USER_GROUP_LIST_USECASE", bundle));
    }

    // dummy data
    public ArrayList<CommonLightGroupModel> getGroupDummy() {
        // Builds six groups with ids 0 to 5, and each gets its own new list of three children from
        // getChildDummy.
        ArrayList<CommonLightGroupModel> temp = new ArrayList<CommonLightGroupModel>();

        for (int i = 0; i < 6; i++) {
            CommonLightGroupModel commonLightGroupModel = new CommonLightGroupModel();
            commonLightGroupModel.groupId = i;
            commonLightGroupModel.groupName = "Group " + i;
            commonLightGroupModel.commonSelectLightChildList = getChildDummy();
            temp.add(commonLightGroupModel);
        }

        return temp;
    }

    public ArrayList<CommonLightChildModel> getChildDummy() {
        ArrayList<CommonLightChildModel> temp = new ArrayList<CommonLightChildModel>();

        for (int i = 0; i < 3; i++) {
            CommonLightChildModel commonLightChildModel = new CommonLightChildModel();
            commonLightChildModel.id = i;
            commonLightChildModel.name = "Child " + i;
            // For i = 0, 1 and 2 this gives "#f0f0f0", "#f1f1f1" and "#f2f2f2".
            commonLightChildModel.color = "#f" + i + "f" + i + "f" + i;
            commonLightChildModel.type = CommonLightChildModel.LightType.COMMON_LIGHT_BULB;

            temp.add(commonLightChildModel);
        }

        return temp;
    }

    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent event) {
        // Any other result type, including results meant for other subscribers on the same bus,
        // falls to default and is ignored.
        switch (event.getType()) {
            case "DO_EDIT_USER_GROUP_LIST_USECASE":
                doEditUserGroupListUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_BULB_LIST_USECASE":
                doGetBulbListUseCase(event.getResult(), event.getBundle());
                break;
            default:
                break;
        }
    }

    private void doEditUserGroupListUseCase(boolean flag, Bundle bundle) {
        // On failure the chain stops here, and the progress popup is hidden.
        if (flag) {
            // The edit bundle is passed on unchanged to the bulb list use case.
            bus.post(new UseCaseEvent("DO_GET_BULB_LIST_USECASE", bundle));
        } else {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
        }
    }

    private void doGetBulbListUseCase(boolean flag, Bundle bundle) {
        // The popup is hidden on both outcomes, but completeSave runs only on success, so a failed
        // refresh does not notify the view.
        bus.post(new ProgressPopupEvent("hide_progress_dialog"));
        if (flag) {
            view.completeSave();
        }
    }
}
