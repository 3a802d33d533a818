/*
 * Backs the widget settings screen for three widget sizes. Loading and cancelling read the stored
 * group lists from the shared model and push them to the view, while each save turns the picked
 * groups into id lists in a bundle and posts the widget room update use case. Results are chained:
 * a successful database update requests the group list again, and a successful reload shows a
 * completion dialog. setView must be called before any of these runs.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.DoGetGroupListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateWidgetRoomDbUseCase;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.SettingWidgetFragment;
import com.lge.lightingble.view.fragment.SettingWidgetView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingWidgetPresenterImpl extends BasePresenter implements SettingWidgetPresenter {

	private final static String TAG = SettingWidgetPresenterImpl.class.getName();

	private SettingWidgetView view;
	
	@Inject public GatewayUseCaseFactory gatewayUseCaseFactory;
	
	public SettingWidgetPresenterImpl(Context context) {
		super(context);
	}

	@Override
	public void setView(SettingWidgetView view) {
		this.view = view;
	}

	@Override
	public void getSettingWidget() {

		// The casts require the model to return ArrayList instances; any other List type throws
		// ClassCastException.
		ArrayList<CommonLightGroupModel> commonLightGroupModelList2x1 = (ArrayList<CommonLightGroupModel>)model.getWidget2x1GroupModelList(); 
		ArrayList<CommonLightGroupModel> commonLightGroupModelList4x1 = (ArrayList<CommonLightGroupModel>)model.getWidget4x1GroupModelList();

        ArrayList<CommonLightGroupModel> commonLightGroupModelList4x2 = (ArrayList<CommonLightGroupModel>)model.getWidget4x2GroupModelList();

		// Opens on the 2x1 page but passes all three lists, so every page has its data at once.
		view.setSettingWidget(SettingWidgetFragment.NowPage.Size_2x1, commonLightGroupModelList2x1, commonLightGroupModelList4x1, commonLightGroupModelList4x2);
	}

	@Override
	public void cancelWidget2x1Setting() {
		// Cancelling sends back only the stored list for that size, returning that page to the
		// saved selection.
		ArrayList<CommonLightGroupModel> commonLightGroupModelList2x1 = (ArrayList<CommonLightGroupModel>)model.getWidget2x1GroupModelList();
		view.setSettingWidget(SettingWidgetFragment.NowPage.Size_2x1, commonLightGroupModelList2x1);
	}

	@Override
	public void cancelWidget4x1Setting() {
		ArrayList<CommonLightGroupModel> commonLightGroupModelList4x1 = (ArrayList<CommonLightGroupModel>)model.getWidget4x1GroupModelList();
		view.setSettingWidget(SettingWidgetFragment.NowPage.Size_4x1, commonLightGroupModelList4x1);
	}

	@Override
	public void cancelWidget4x2Setting() {
		ArrayList<CommonLightGroupModel> commonLightGroupModelList4x2 = (ArrayList<CommonLightGroupModel>)model.getWidget4x2GroupModelList();
		view.setSettingWidget(SettingWidgetFragment.NowPage.Size_4x2, commonLightGroupModelList4x2);
	}

	@Override
	public void saveWidget2x1Setting(CommonLightGroupModel commonLightGroupModel) {

		// The group must not be null; its groupId is read for the log and for the id list.
		Log.i("","devtag - commonLightGroupModel : " + commonLightGroupModel.groupId + ", " + commonLightGroupModel.groupName);
		// Built as an ArrayList so the cast for putIntegerArrayList succeeds, since that method
		// takes an ArrayList.
		List<Integer> id = new ArrayList();
		id.add(commonLightGroupModel.groupId);
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_UPDATE_WIDGET_ROOM_DB_TYPE", DoUpdateWidgetRoomDbUseCase.Type.TYPE_W2X1);
		bundle.putIntegerArrayList("KEY_UPDATE_WIDGET_ROOM_DB_ID_LIST", (ArrayList<Integer>) id);
		bus.post(new UseCaseEvent("DO_UPDATE_WIDGET_ROOM_DB_USECASE", bundle));
	}

	@Override
	public void saveWidget4x1Setting(ArrayList<CommonLightGroupModel> commonLightGroupModelList) {
		List<Integer> id = new ArrayList();
		// Ids keep the list's order; an empty list posts an empty id list.
		for (int i=0; i<commonLightGroupModelList.size(); i++) {
			id.add(commonLightGroupModelList.get(i).groupId);
		}

		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_UPDATE_WIDGET_ROOM_DB_TYPE", DoUpdateWidgetRoomDbUseCase.Type.TYPE_W4X1);
		bundle.putIntegerArrayList("KEY_UPDATE_WIDGET_ROOM_DB_ID_LIST", (ArrayList<Integer>) id);
		bus.post(new UseCaseEvent("DO_UPDATE_WIDGET_ROOM_DB_USECASE", bundle));

	}

	@Override
	public void saveWidget4x2Setting(ArrayList<CommonLightGroupModel> commonLightGroupModelList, CommonLightGroupModel dim) {
		List<Integer> id = new ArrayList();
		for (int i=0; i<commonLightGroupModelList.size(); i++) {
			id.add(commonLightGroupModelList.get(i).groupId);
		}

		// The dim group's id goes under its own key so the update use case gets it apart from the
		// main ids; dim must not be null.
		List<Integer> id_dim = new ArrayList();
		id_dim.add(dim.groupId);

		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_UPDATE_WIDGET_ROOM_DB_TYPE", DoUpdateWidgetRoomDbUseCase.Type.TYPE_W4X2);
		bundle.putIntegerArrayList("KEY_UPDATE_WIDGET_ROOM_DB_ID_LIST", (ArrayList<Integer>) id);
		bundle.putIntegerArrayList("KEY_UPDATE_WIDGET_ROOM_DB_ID_DIM_LIST", (ArrayList<Integer>) id_dim);
		bus.post(new UseCaseEvent("DO_UPDATE_WIDGET_ROOM_DB_USECASE", bundle));
	}

	@Subscribe
	public void onUseCaseResultEvent(UseCaseResultEvent event) {
		// Result types not listed here are ignored.
		switch (event.getType()) {
            case "DO_UPDATE_WIDGET_ROOM_DB_USECASE":
                doUpdateWidgetRoomDbUseCase(event.getResult(), event.getBundle());
                break;

            case "DO_GET_GROUP_LIST_FROM_DB_USECASE":
                doGetGroupListFromDbUseCase(event.getResult(), event.getBundle());
                break;

            default:
                break;
		}
	}

	/*
	 * DoUpdateWidgetRoomDbUseCase
	 */
	private void doUpdateWidgetRoomDbUseCase(boolean result, Bundle bundle) {

		if(result) {
            // The order is sent as an ordinal int, so reordering the OrderBy constants changes
            // which order is requested; the same bundle is reused, so the type and id keys travel
            // with it.
            bundle.putInt("KEY_GET_GROUP_LIST_FROM_DB_ORDER_BY", DoGetGroupListFromDbUseCase.OrderBy.POS_DESC.ordinal());
            bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_FROM_DB_USECASE", bundle));
		}
	}

    /*
	 * DoGetGroupListFromDbUseCase
     */
	private void doGetGroupListFromDbUseCase(boolean result, Bundle bundle) {

		if(result) {
			// Only a successful reload shows the dialog; a failure in either step shows nothing.
			bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_save_widget_room_complete, "Confirm", "OK", null, true, false));
		}
	}
}
