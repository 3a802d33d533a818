/*
 * Runs the light registration screen: a list of found lights, with unregistered ones sorted to the
 * top, and an edit panel for name, space and type. When onFragmentChanged runs, the presenter
 * fetches rooms and lights and answers through renderSpaceList, renderLightList, resetData and
 * selectSpaceFirstItem. The list and panel report choices through the listeners built in
 * initialize. Those listeners feed the presenter and three flags that enable the save button.
 * onTitleBarSetupUi must run before the render callbacks, and onFragmentChanged before cancel,
 * because those read fields these methods set.
 */
package com.lge.lightingble.view.fragment;

import android.content.ContentResolver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLECommand;
import com.lge.lightingble.ble.BLEData;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.BulbControlChildModel;
import com.lge.lightingble.model.RegistrationLightRegisterLightModel;
import com.lge.lightingble.model.RegistrationLightRegisterSpaceModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Room;
import com.lge.lightingble.model.data.UserManager;
import com.lge.lightingble.presenter.RegistrationLightRegisterPresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.registration.RegistrationLightEditLayout;
import com.lge.lightingble.view.component.registration.RegistrationLightSearchResultLayout;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class RegistrationLightRegisterFragment extends BaseFragment
    implements FragmentAction, RegistrationLightRegisterView {

  /**
   * Serves both as the log tag and as the Key_Type value in the bundle that cancel posts with its
   * navigation event.
   */
  public static final String TAG = RegistrationLightRegisterFragment.class.getName();
  ArrayList<String> addressList = new ArrayList<String>();
  int count = 0;
  @Inject
  RegistrationLightRegisterPresenter presenter;
  @InjectView(R.id.registration_light_search_result_layout)
  RegistrationLightSearchResultLayout mRegistrationLightSearchResultLayout;
  @InjectView(R.id.registration_light_register_edit_layout)
  RegistrationLightEditLayout mRegistrationLightEditLayout;
  @InjectView(R.id.registration_light_register_save_bt)
  Button mSaveBtn;

  String space;
  String type;

  int spaceId;
  int typeId;

  DataManager mDataManager = null;
  BLEManager mBLEManager = null;
  private ContentResolver mResolver = null;
  private ArrayList<Bulb> mBulbList = new ArrayList<Bulb>();
  private ArrayList<Bulb> mSelectedBulbList = new ArrayList<Bulb>();
  /**
   * Handed to UserManager as its bulb list when registration is cancelled.
   */
  ArrayList<Bulb> mSaveBulbList = new ArrayList<Bulb>();
  private SparseArray<Bulb> mBulbSparse = new SparseArray<Bulb>();
  private SparseArray<Room> mRoomSparse = new SparseArray<Room>();
  /**
   * Replaced, not copied, by each onSelectedLights callback. Cancel only logs the addresses it
   * holds.
   */
  ArrayList<RegistrationLightRegisterLightModel> mSelectedLightModelList = new ArrayList<RegistrationLightRegisterLightModel>();

  private RegistrationLightSearchResultLayout.UserActionListener mRegistrationLightSearchResultLayoutListener;
  private RegistrationLightEditLayout.UserActionListener mRegistrationLightEditLayoutUserActionListener;
  MainActivity mMainActivity;

  private TitleBarHelper titleBarHelper;
  // TODO Refactoring - meta info.
  private BulbControlChildModel.LightType lightType;
  /**
   * Holds the last non-null name reported by the edit panel.
   */
  private String bulbName;
  // TODO Refactoring - temp room data.
  private ArrayList<Room> mRoomList = new ArrayList<Room>();
  private int[] mDefaultRoomResList = {R.string.installbulb_defaultroom1,
      R.string.installbulb_defaultroom2, R.string.installbulb_defaultroom3,
      R.string.installbulb_defaultroom4};

  /**
   * The three flags gate the save button through setBtn: it is enabled only when a light, a space
   * and a type are all selected. resetData clears all three.
   */
  private boolean isSelectLight = false;
  private boolean isSelectSpace = false;
  private boolean isSelectType = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates whichever of the two layouts AppApplication.getSelectedThemeView returns. Both
    // layouts need every id the view injector requires, or ButterKnife.inject fails.
    final View view = inflater.inflate(
        AppApplication.getSelectedThemeView(R.layout.fragment_registration_light_register,
            R.layout.fragment_registration_light_register_bk), container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The presenter is handed this fragment as its view. setRetainInstance keeps this instance,
    // with its selections and lists, across activity re-creation.
    presenter.setView(this);
    setRetainInstance(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ButterKnife.reset(this);
  }

  @OnClick(R.id.registration_light_register_cancel_bt)
  public void registerCancelClicked() {
    // mBLEManager is set in onFragmentChanged, which must have run before this loop touches it.
    // Each bulb in mBulbList is disconnected and its commands cleared in the BLE manager.
    for (Bulb bulb : mBulbList) {
      Control.disconnectBulb(bulb);
      mBLEManager.clearCommand(bulb);
    }
    UserManager.getInstance().setBulbList(mSaveBulbList);

    for (int i = 0; i < mSelectedLightModelList.size(); i++) {
      Log.v(TAG,
          "hayden bulb address : " + mSelectedLightModelList.get(i).getAddress());
    }

    // Leaves for the bulb control view. The bundle tells that view which screen posted the event.
    Bundle bundle = new Bundle();
    bundle.putString("Key_Type", TAG);
    bus.post(new NavigatorEvent("show_bulb_control_view", bundle));
  }




  /**
   * Sends the selected lights' names, space and type to the gateway through the presenter, which
   * opens bulb control once every light listed is registered, or resets the form for the rest.
   */
  @OnClick(R.id.registration_light_register_save_bt)
  public void registerSaveClicked() {
    // The typed name is applied only when exactly one light is selected; with several selected
    // each keeps its listed name.
    if (mRegistrationLightEditLayout.getSelectedDataList().size() == 1) {
      presenter.changeLightName(mRegistrationLightEditLayout.getNameData());
    }
    presenter.registerBulbToGateway();
  }

  @Override
  public void onFragmentUpdate(Bundle bundle) {

  }

  @Override
  public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
    mMainActivity = (MainActivity) getActivity();
    // Control.init gets the activity's BLE and data managers, and the same managers are kept in
    // fields for cancel and sendData.
    mBLEManager = mMainActivity.getBLEManager();
    mDataManager = mMainActivity.getDataManager();
    Control.init(mMainActivity, mBLEManager, mDataManager);
    initialize();
    // The gateway's rooms and lights, through the presenter's renderSpaceList and renderLightList.
    presenter.getGetGroupList();
  }

  @Override
  public void onFragmentVisible(boolean isVisible) {
    // The presenter listens on the bus only while the fragment is visible. Any exception from
    // unregister, such as for a presenter not registered at the time, is ignored.
    if (isVisible) {
      bus.register(presenter);
    } else {
      try {
        bus.unregister(presenter);
      } catch (Exception e) {

      }
    }
  }

  @Override
  public void onFragmentBackPressed() {

  }

  @Override
  public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
    // Stored for the render and showTitleBar callbacks, which use it without a null check. The
    // title string takes two arguments, later filled by renderLightList with the registered and
    // total counts; here both are blank.
    this.titleBarHelper = titleBarHelper;
    titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
    titleBarHelper.setTitle(
        String.format(getString(R.string.registration_light_register_title),
            "", ""),
        TitleBarHelper.Gravity.TITLE_ALIGN_CENTER);
  }

  @Override
  public void onTitleBarMenuClicked() {
    bus.post(new TitleBarMenuEvent("show_sliding_menu"));
  }

  @Override
  public void onTitleBarMenuSlidingEnded() {

  }

  @Override
  public void onTitleBarAction1Clicked() {
  }

  @Override
  public void onTitleBarAction2Clicked() {

  }

  @Override
  public void onDialogHandleReference(DialogPopup dialog) {

  }

  @Override
  public void onDialogLeftBtnClicked() {

  }

  @Override
  public void onDialogRightBtnClicked() {

  }

  @Override
  public void showTitleBar(boolean isConnected) {
    // The menu is shown only when connected. The title resets to counts of 0 and 0, and the
    // refresh action appears in either case.
    if (isConnected) {
      titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
    }

    titleBarHelper.setTitle(
        String.format(getString(R.string.registration_light_register_title),
            "0", "0"),
        TitleBarHelper.Gravity.TITLE_ALIGN_CENTER);

    titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_REFRESH);
  }

  @Override
  public void renderLightList(List<RegistrationLightRegisterLightModel> lightModelList) {
    // Counts registered lights for the title. For example, 5 lights with 2 registered give the
    // arguments "2" and "5".
    int cnt = 0;
    for (int i = 0; i < lightModelList.size(); i++) {
      if (lightModelList.get(i).registered) {
        cnt++;
      }
    }
    titleBarHelper.setTitle(
        String.format(getString(R.string.registration_light_register_title),
            String.valueOf(cnt), String.valueOf(lightModelList.size())),
        TitleBarHelper.Gravity.TITLE_ALIGN_CENTER);

    titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_REFRESH);

    // Sorts the caller's list in place before handing it to the layout.
    Collections.sort(lightModelList, new CustomComparator()); /*새로 등록되는 램프기기는 List의 상단에 노출*/
    mRegistrationLightSearchResultLayout.setBulbListData(lightModelList);
  }

  @Override
  public void renderSpaceList(List<RegistrationLightRegisterSpaceModel> spaceModelList) {
    mRegistrationLightEditLayout.setSpaceListData(spaceModelList);
  }

  @Override
  public void resetData() {
    // Clearing all three flags makes setBtn disable the save button. The button label returns to
    // save and the edit panel is cleared.
    isSelectLight = false;
    isSelectSpace = false;
    isSelectType = false;
    setBtn();
    mSaveBtn.setText(this.getResources().getString(
        R.string.registration_register_edit_btn_save));
    mRegistrationLightEditLayout.resetData();
  }

  @Override
  public void selectSpaceFirstItem() {
    mRegistrationLightEditLayout.selectSpaceFirstItem();
  }

  private void initialize() {
    // The listeners are rebuilt each time initialize runs and replace any set before on both
    // layouts.
    mRegistrationLightSearchResultLayoutListener =
        new RegistrationLightSearchResultLayout.UserActionListener() {
          @Override
          public void onClickLight(RegistrationLightRegisterLightModel data) {
            // Touching a light closes any space being added in the edit panel.
            mRegistrationLightEditLayout.cancelAddingSpace();
          }

          @Override
          public void onSelectedLights(
              ArrayList<RegistrationLightRegisterLightModel> selectedLightModelList,
              int unRegistedCount) {

            // The label reads registration when the selection size equals unRegistedCount, and
            // save otherwise. For example, with 3 unregistered lights, selecting all 3 shows
            // registration, while selecting 2 shows save.
            if (selectedLightModelList.size() == unRegistedCount) {
              mSaveBtn.setText(RegistrationLightRegisterFragment.this.getResources()
                  .getString(
                      R.string.registration_register_edit_btn_registration));
            } else {
              mSaveBtn
                  .setText(RegistrationLightRegisterFragment.this.getResources().getString(
                      R.string.registration_register_edit_btn_save));
            }

            isSelectLight = selectedLightModelList.size() > 0;
            setBtn();

            // The edit panel shows the names of the selection, and the presenter keeps the
            // selection for the later register call.
            if (mRegistrationLightEditLayout != null) {
              mRegistrationLightEditLayout.setNameData(selectedLightModelList);
              presenter.saveSelectedLightInfo(selectedLightModelList);
            }

            mSelectedLightModelList = selectedLightModelList;
          }
        };

    mRegistrationLightEditLayoutUserActionListener =
        new RegistrationLightEditLayout.UserActionListener() {
          @Override
          public void changeLightName(String name) {
            // A null name leaves the previous bulbName in place.
            if (name != null) {
              bulbName = name;
            }
          }

          @Override
          public void onSelectedSpace(int position, String spaceName) {
            Log.i("rowan", "onSelectedSpace : " + position + ", spaceName : " + spaceName);
            // TextUtils.isEmpty is true for null too, so a null or empty name leaves the flag, the
            // field and the presenter's group id unchanged.
            if (!TextUtils.isEmpty(spaceName)) {
              isSelectSpace = true;
              setBtn();
              mRegistrationLightEditLayout.setLightSpaceName(spaceName);
              space = spaceName;
              // The grid reports the space's group id.
              presenter.saveSelectedGroupId(position);
            }
          }

          @Override
          public void onSelectedType(int position, String typeName) {
            Log.i("rowan", "onSelectedType : " + position + ", spaceName : " + typeName);
            // As with spaces, a null or empty type name changes nothing.
            if (!TextUtils.isEmpty(typeName)) {
              isSelectType = true;
              setBtn();
              mRegistrationLightEditLayout.setLightType(typeName);
              type = typeName;
              // The position is the light's shape type.
              presenter.saveSelectedShapeType(position);
            }
          }

          @Override
          public void onAddSpace() {
            Log.i("rowan", "onAddSpace");
            // Prepends a placeholder space with id -1 to the panel's current spaces, so it appears
            // first, then hands the whole list back to the panel.
            ArrayList<RegistrationLightRegisterSpaceModel> currentData =
                new ArrayList<RegistrationLightRegisterSpaceModel>();
            currentData.add(new RegistrationLightRegisterSpaceModel(-1, "New Sapce"));
            currentData.addAll(mRegistrationLightEditLayout.getSpaceListData());
            if (mRegistrationLightEditLayout != null) {
              mRegistrationLightEditLayout.setSpaceListData(currentData);
            }
          }

          @Override
          public void setMakeSpaceItemName(String name) {
            Log.i("rowan", "setMakeSpaceItemName : name : " + name);
            // Null and empty names are ignored; otherwise the presenter adds the space to the
            // gateway, reloads the spaces and selects the new one.
            if (name != null && !name.equals("")) {
              presenter.addSpaceName(name);
            }
          }

          @Override
          public void onPopupGroupAlreayExists() {
            Log.i("rowan", "onPopupGroupAlreayExists");
            // Shows the new-room-fail dialog through the bus.
            bus.post(new DialogPopupEvent("show_dialog_popup",
                R.layout.dialog_new_room_fail, "Confirm", "OK", null, true, false));
          }
        };
    mRegistrationLightSearchResultLayout.setUserActionlistener(
        mRegistrationLightSearchResultLayoutListener);
    mRegistrationLightEditLayout.setUserActionListener(mRegistrationLightEditLayoutUserActionListener);

    // Applies the current flags, which start false, so the save button starts disabled.
    setBtn();
  }


  private void setBtn() {
    // Enabled uses the blue text colour and disabled the grey one.
    if (isSelectLight && isSelectSpace && isSelectType) {
      mSaveBtn.setTextColor(Color.parseColor("#ff31a8c3"));
      mSaveBtn.setEnabled(true);
    } else {
      mSaveBtn.setTextColor(Color.parseColor("#969696"));
      mSaveBtn.setEnabled(false);
    }
  }

  private void addAddRoom() {
    // Appends a Room with id -1 and a null name to mRoomList.
    mRoomList.add(new Room(-1, null));
  }


  /**
   * Returns 0 when the two flags match, -1 when o1 alone is unregistered, otherwise 1.
   */
  public class CustomComparator implements Comparator<RegistrationLightRegisterLightModel> {

    @Override
    public int compare(RegistrationLightRegisterLightModel o1, RegistrationLightRegisterLightModel o2) {
      // For a registered A and an unregistered B, compare(A, B) is 1, so B sorts before A.
      // Collections.sort is stable, so lights that share a flag keep their relative order.
      int ret = 0;
      if (o1.registered == false) {
        ret = o1.registered == o2.registered ? 0 : -1;
      } else {
        ret = o1.registered == o2.registered ? 0 : 1;
      }
      return ret;
    }
  }


  private void sendData(final String address) {
    // A new Bulb is built from the address alone. A monitoring request goes out first, then a PIN
    // code request whose listener handles the replies.
    final Bulb mBulb = new Bulb(address);
    byte[] monitoringData = BLEData.makeByteArrayData((byte) 0, (byte) 1, (byte) 1);
    byte[] buf = BLEData.makeData(BLECommand.MONITORING, monitoringData);
    mBLEManager.sendData(mBulb, buf);

    byte[] pincodeData = BLEData.makeData(BLECommand.PIN_CODE_REQ, BLEData.makeByteArrayData((byte) 0));
    mBLEManager.sendData(mBulb, pincodeData, new BLEManager.SendDataListener() {

      @Override
      public void writeResponse(int status, byte[] data, Bulb bulb) {
      }

      @Override
      public void changeResponse(byte[] data, Bulb bulb) {
        // Byte 1 of a reply holds the response command. For a monitoring reply, byte 3 becomes the
        // bulb's light value.
        if (data[1] == BLECommand.MONITORING.getRspCommand()) {
          bulb.setLightValue(data[3]);
        } else if (data[1] == BLECommand.PIN_CODE_REQ.getRspCommand()) {

        }
      }
    });
  }


  /**
   * Requests the password four times: once at once, then three more, each 1000 ms after the one
   * before, so the last goes about 3 s later. new Handler() binds to the calling thread's looper,
   * so this must run on a thread that has one, such as the main thread.
   */
  private void lightCheckBulb(final Bulb bulb) {
    Control.requestPassword(bulb);
    Handler mainHandler = new Handler();
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Control.requestPassword(bulb);
        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            Control.requestPassword(bulb);
            Handler mainHandler = new Handler();
            mainHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                Control.requestPassword(bulb);
              }
            }, 1000);
          }
        }, 1000);
      }
    }, 1000);
  }
}
