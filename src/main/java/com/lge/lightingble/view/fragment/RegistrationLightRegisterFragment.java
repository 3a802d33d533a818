package com.lge.lightingble.view.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lge.lightingble.provider.BulbDb;
import com.lge.lightingble.provider.RoomDb;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.registration.RegistrationLightEditLayout;
import com.lge.lightingble.view.component.registration.RegistrationLightSearchResultLayout;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class RegistrationLightRegisterFragment extends BaseFragment
    implements FragmentAction, RegistrationLightRegisterView {

  public static final String TAG = RegistrationLightRegisterFragment.class.getName();
  private static final int BULB_CONNECT = 1;
  private static final int PROGRESS_SHOW = 2;
  private static final int PROGRESS_HIDE = 3;
  private static final int BULB_CONNECT_TEST = 4;
  private static final int STOP_CLICK = 5;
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
  ArrayList<Bulb> mSaveBulbList = new ArrayList<Bulb>();
  private SparseArray<Bulb> mBulbSparse = new SparseArray<Bulb>();
  private SparseArray<Room> mRoomSparse = new SparseArray<Room>();
  ArrayList<RegistrationLightRegisterLightModel> mSelectedLightModelList = new ArrayList<RegistrationLightRegisterLightModel>();

  private RegistrationLightSearchResultLayout.UserActionListener mRegistrationLightSearchResultLayoutListener;
  private RegistrationLightEditLayout.UserActionListener mRegistrationLightEditLayoutUserActionListener;
  MainActivity mMainActivity;

  private TitleBarHelper titleBarHelper;
  // TODO Refactoring - meta info.
  private BulbControlChildModel.LightType lightType;
  private String bulbName;
  // TODO Refactoring - temp room data.
  private ArrayList<Room> mRoomList = new ArrayList<Room>();
  private int[] mDefaultRoomResList = {R.string.installbulb_defaultroom1,
      R.string.installbulb_defaultroom2, R.string.installbulb_defaultroom3,
      R.string.installbulb_defaultroom4};

  private boolean isSelectLight = false;
  private boolean isSelectSpace = false;
  private boolean isSelectType = false;

  /**
   * Drives the connect sequence one bulb at a time: BULB_CONNECT_TEST picks mBulbList[count],
   * BULB_CONNECT connects it and schedules the next test 1000 ms later until count reaches the
   * last index.
   */
  Handler mMainHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case BULB_CONNECT:
          connectBulb((Bulb) msg.obj);
          // With 3 bulbs, count goes 0, 1, 2 and stops at size - 1, so each bulb gets one connect
          // call spaced one second apart.
          if (count != mBulbList.size() - 1) {
            count++;
            sendEmptyMessageDelayed(BULB_CONNECT_TEST, 1000);
          }
          break;
        case BULB_CONNECT_TEST:
          Message mesg = new Message();
          // An empty list or a count past the end lands here, which simply ends the chain without
          // posting BULB_CONNECT.
          try {
            mesg.obj = mBulbList.get(count);
          } catch (Exception e) {

            break;
          }

          mesg.what = BULB_CONNECT;
          sendMessage(mesg);
          break;
        case STOP_CLICK:
          break;
        case PROGRESS_SHOW:
          // TODO Refactoring - [string resource] Using raw string(Korean), replace with resource id.
          bus.post(new ProgressPopupEvent("show_progress_dialog", "검색된 조명을 연결중입니다..."));
          break;
        // Scheduled from onFragmentChanged at size * 3000 ms, e.g. 3 bulbs hide the progress popup
        // after 9 seconds, then every bulb controller is unblocked and all bulbs are checked.
        case PROGRESS_HIDE:
          bus.post(new ProgressPopupEvent("hide_progress_dialog"));
          for (int i = 0; i < mBulbList.size(); i++) {
            mBLEManager.getBulbController(mBulbList.get(i)).setBlock(false);
          }

          Control.checkAllBulb();
          break;
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(
        AppApplication.getSelectedThemeView(R.layout.fragment_registration_light_register,
            R.layout.fragment_registration_light_register_bk), container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    presenter.setView(this);
    setRetainInstance(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ButterKnife.reset(this);
  }

  /**
   * Disconnects every found bulb and clears its queued commands before handing the saved list back
   * to UserManager and navigating away.
   */
  @OnClick(R.id.registration_light_register_cancel_bt)
  public void registerCancelClicked() {
    for (Bulb bulb : mBulbList) {
      Control.disconnectBulb(bulb);
      mBLEManager.clearCommand(bulb);
    }
    UserManager.getInstance().setBulbList(mSaveBulbList);

    for (int i = 0; i < mSelectedLightModelList.size(); i++) {
      Log.v(TAG,
          "hayden bulb address : " + mSelectedLightModelList.get(i).getAddress());
    }

    Bundle bundle = new Bundle();
    bundle.putString("Key_Type", TAG);
    bus.post(new NavigatorEvent("show_bulb_control_view", bundle));
  }




  /**
   * Builds Bulb objects for the selected lights with the chosen type and space, inserts them, and
   * either finishes (all found bulbs selected) or removes them from the pending list and resets
   * the form for the next batch.
   */
  @OnClick(R.id.registration_light_register_save_bt)
  public void registerSaveClicked() {


    // Light기기를 등록한다.
    // 선택을 해야되는 정보 : Space, Type

    // Bulb 주소, Space, Type을 조합하여 Bulb를 신규등록한다.
    ArrayList<Bulb> bulbList = new ArrayList<>();
    for (int i = 0; i < mSelectedLightModelList.size(); i++) {

      Bulb bulb = new Bulb(mSelectedLightModelList.get(i).getAddress(),
          mMainActivity.getApplicationContext());
      bulb.setId((int) mSelectedLightModelList.get(i).id);
      bulb.setTypeId(typeId);
      bulb.setRoomId(spaceId);
      bulb.setConnect(true);

      // The typed name is applied only when exactly one light is selected; with several selected
      // each keeps its default name.
      if (mRegistrationLightEditLayout.getSelectedDataList().size() == 1) {
        bulb.setName(mRegistrationLightEditLayout.getNameData());
      }

      //TODO 사용자 밝기 값 DB
      bulb.setLightValue(mSelectedLightModelList.get(i).mLightValue);
      bulb.setUserLightValue(100);
      bulb.setRoomName(space);
      bulbList.add(bulb);
    }
    mSelectedBulbList = bulbList;

    //Light를 제어
    Control.checkAllBulb();
    submit(false);

    // Equal sizes mean every remaining found bulb is in this batch, so registration is complete.
    if (mSelectedBulbList.size() == mBulbList.size()) {

      // Rereads the DB so mBulbSparse holds the ids assigned by the insert in submit; ids are then
      // matched back to the new bulbs by address.
      mDataManager.readDB();

      for (int i = 0; i < mBulbSparse.size(); i++) {

        Bulb bulb = mBulbSparse.valueAt(i);

        for (int j = 0; j < mSelectedBulbList.size(); j++) {
          if (bulb.getAddress().equals(mSelectedBulbList.get(j).getAddress())) {
            mSelectedBulbList.get(j).setId(bulb.getId());
            mSaveBulbList.add(mSelectedBulbList.get(j));
          }
        }
      }

      UserManager.getInstance().setBulbList(mSaveBulbList);

      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList("BulbList", mSelectedBulbList);
      bundle.putString("Key_Type", TAG);
      bus.post(new NavigatorEvent("show_bulb_control_view", bundle));
    } else {

      // Partial batch: registered bulbs move from mBulbList to mSaveBulbList so only unregistered
      // ones are listed again.
      for (int i = 0; i < mSelectedBulbList.size(); i++) {
        Bulb bulb = mSelectedBulbList.get(i);
        mSaveBulbList.add(bulb);

        for (int j = 0; j < mBulbList.size(); j++) {
          if (mBulbList.get(j).getAddress().equals(bulb.getAddress())) {
            mBulbList.remove(j);
            // Stops after the first address match, so a duplicate address in mBulbList would leave
            // one copy behind.
            break;
          }
        }
      }
      resetData();                                  //입력 텍스트 초기화
      renderLightList();                           //리스트 초기화
      renderSpaceList();                             //스페이스 초기화
    }
  }

  @Override
  public void onFragmentUpdate(Bundle bundle) {

  }

  /**
   * Every dependency comes from the activity here rather than in onCreate, so these fields stay
   * null until the fragment is first shown.
   */
  @Override
  public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
    mBulbList = UserManager.getInstance().getBulbList();
    mMainActivity = (MainActivity) getActivity();
    mBLEManager = mMainActivity.getBLEManager();
    mDataManager = mMainActivity.getDataManager();
    mBulbSparse = mDataManager.getBulbSparse();
    mRoomSparse = mDataManager.getRoomSparse();
    mResolver = mMainActivity.getContentResolver();
    Control.init(mMainActivity, mBLEManager, mDataManager);
    // Rooms must be loaded before renderSpaceList, which builds its models from mRoomList.
    readRoomDB();
    // Listeners are attached before the lists render so the layouts have callbacks when the first
    // data arrives.
    initialize();
    renderLightList();                           //리스트 초기화
    renderSpaceList();                             //스페이스 초기화


    // PROGRESS_SHOW is queued before BULB_CONNECT_TEST, so the popup is posted before the first
    // connect attempt.
    mMainHandler.sendEmptyMessage(PROGRESS_SHOW);
    mMainHandler.sendEmptyMessage(BULB_CONNECT_TEST);
    // The hide delay grows with the bulb count, so the popup stays up about three seconds per bulb
    // while the one-second connect chain runs.
    mMainHandler.sendEmptyMessageDelayed(PROGRESS_HIDE, mBulbList.size() * 3000);
  }

  @Override
  public void onFragmentVisible(boolean isVisible) {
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
    if (isConnected) {
      titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
    }

    titleBarHelper.setTitle(
        String.format(getString(R.string.registration_light_register_title),
            "0", "0"),
        TitleBarHelper.Gravity.TITLE_ALIGN_CENTER);

    titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_REFRESH);
  }

  /**
   * Title shows "registered / total" counts, e.g. 2 of 5 lights.
   */
  @Override
  public void renderLightList(List<RegistrationLightRegisterLightModel> lightModelList) {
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

    // Unregistered models sort ahead of registered ones.
    Collections.sort(lightModelList, new CustomComparator()); /*새로 등록되는 램프기기는 List의 상단에 노출*/
    mRegistrationLightSearchResultLayout.setBulbListData(lightModelList);
  }

  public void renderLightList() {

    List<RegistrationLightRegisterLightModel> lightModelList = new LinkedList<>();

    for (int i = 0; i < mBulbList.size(); i++) {
      Bulb bulb = mBulbList.get(i);
      RegistrationLightRegisterLightModel lightModel = new
          RegistrationLightRegisterLightModel(bulb.getId(), bulb.getName(mMainActivity), false,
          false);
      lightModel.setAddress(bulb.getAddress());
      lightModelList.add(lightModel);
    }
    mRegistrationLightSearchResultLayout.setBulbListData(lightModelList);
  }

  @Override
  public void renderSpaceList(List<RegistrationLightRegisterSpaceModel> spaceModelList) {
    mRegistrationLightEditLayout.setSpaceListData(spaceModelList);
  }

  public void renderSpaceList() {
    List<RegistrationLightRegisterSpaceModel> spaceModelList = new LinkedList<>();

    for (int i = 0; i < mRoomList.size(); i++) {
      Room room = mRoomList.get(i);
      RegistrationLightRegisterSpaceModel spaceModel
          = new RegistrationLightRegisterSpaceModel(room.getId(),
          room.getName(getActivity()));
      spaceModelList.add(spaceModel);
    }

    mRegistrationLightEditLayout.setSpaceListData(spaceModelList);
  }

  @Override
  public void resetData() {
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
    mRegistrationLightSearchResultLayoutListener =
        new RegistrationLightSearchResultLayout.UserActionListener() {
          // Finds the bulb by address, requests its info, asks it for monitoring data, then blinks
          // it so the user can tell which light was tapped.
          @Override
          public void onClickLight(RegistrationLightRegisterLightModel data) {
            mRegistrationLightEditLayout.cancelAddingSpace();
            Bulb bulb = null;
            for (int i = 0; i < mBulbList.size(); i++) {
              Bulb b = mBulbList.get(i);
              if (TextUtils.equals(b.getAddress(), data.getAddress())) {
                bulb = b;
                Control.getBulbInfo(b);
              }
            }

            byte[] monitoringData = BLEData.makeByteArrayData((byte) 0, (byte) 1, (byte) 1);
            byte[] buf = BLEData.makeData(BLECommand.MONITORING, monitoringData);
            mBLEManager.sendData(bulb, buf, new BLEManager.SendDataListener() {

              @Override
              public void writeResponse(int status, byte[] data, Bulb bulb) {
              }

              @Override
              public void changeResponse(byte[] data, Bulb bulb) {
                // A monitoring response stores byte 3 as the light value on every selected model
                // with the same address.
                if (data[1] == BLECommand.MONITORING.getRspCommand()) {
                  for (int j = 0; j < mSelectedLightModelList.size(); j++) {
                    if (mSelectedLightModelList.get(j).getAddress().equals(bulb.getAddress())) {
                      mSelectedLightModelList.get(j).mLightValue = data[3];
                    }
                  }
                }
              }
            });

            lightNotify(bulb);
          }

          @Override
          public void onSelectedLights(
              ArrayList<RegistrationLightRegisterLightModel> selectedLightModelList,
              int unRegistedCount) {

            // When the selection covers every unregistered light the button reads "registration",
            // otherwise "save".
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
            if (name != null) {
              bulbName = name;
            }
          }

          @Override
          public void onSelectedSpace(int position, String spaceName) {
            Log.i("rowan", "onSelectedSpace : " + position + ", spaceName : " + spaceName);
            if (!TextUtils.isEmpty(spaceName)) {
              isSelectSpace = true;
              setBtn();
              mRegistrationLightEditLayout.setLightSpaceName(spaceName);
              space = spaceName;
              // The spinner position is stored as the room id, so this relies on positions lining
              // up with room ids.
              spaceId = position;
            }
          }

          @Override
          public void onSelectedType(int position, String typeName) {
            Log.i("rowan", "onSelectedType : " + position + ", spaceName : " + typeName);
            if (!TextUtils.isEmpty(typeName)) {
              isSelectType = true;
              setBtn();
              mRegistrationLightEditLayout.setLightType(typeName);
              type = typeName;
              // The spinner position is used directly as the bulb type id written to the DB.
              typeId = position;
            }
          }

          @Override
          public void onAddSpace() {
            Log.i("rowan", "onAddSpace");
            ArrayList<RegistrationLightRegisterSpaceModel> currentData =
                new ArrayList<RegistrationLightRegisterSpaceModel>();
            // The placeholder space uses id -1 and sits at the top of the list.
            currentData.add(new RegistrationLightRegisterSpaceModel(-1, "New Sapce"));
            currentData.addAll(mRegistrationLightEditLayout.getSpaceListData());
            if (mRegistrationLightEditLayout != null) {
              mRegistrationLightEditLayout.setSpaceListData(currentData);
            }
          }

          @Override
          public void setMakeSpaceItemName(String name) {
            Log.i("rowan", "setMakeSpaceItemName : name : " + name);
            // Null and empty names are ignored; otherwise the room is added and the space list is
            // reloaded from the DB.
            if (name != null && !name.equals("")) {
              Control.addRoom(name);
              readRoomDB();
              renderSpaceList();
            }
          }

          @Override
          public void onPopupGroupAlreayExists() {
            Log.i("rowan", "onPopupGroupAlreayExists");
            bus.post(new DialogPopupEvent("show_dialog_popup",
                R.layout.dialog_new_room_fail, "Confirm", "OK", null, true, false));
          }
        };
    mRegistrationLightSearchResultLayout.setUserActionlistener(
        mRegistrationLightSearchResultLayoutListener);
    mRegistrationLightEditLayout.setUserActionListener(mRegistrationLightEditLayoutUserActionListener);

    setBtn();
  }


  /**
   * The save button is enabled only once a light, a space and a type have all been picked.
   */
  private void setBtn() {
    if (isSelectLight && isSelectSpace && isSelectType) {
      mSaveBtn.setTextColor(Color.parseColor("#ff31a8c3"));
      mSaveBtn.setEnabled(true);
    } else {
      mSaveBtn.setTextColor(Color.parseColor("#969696"));
      mSaveBtn.setEnabled(false);
    }
  }

  /**
   * Inserts one row per selected bulb in a single bulkInsert; location holds the batch size, e.g.
   * 3 for a 3-bulb batch, and light_value is fixed at 100.
   */
  private void submit(boolean againAdd) {


    ArrayList<ContentValues> addBulbList = new ArrayList<ContentValues>();
    ArrayList<Bulb> saveBulbList = new ArrayList<Bulb>();


    for (int i = 0; i < mSelectedBulbList.size(); i++) {

      Bulb bulb = mSelectedBulbList.get(i);
      ContentValues values = new ContentValues();
      values.put("address", bulb.getAddress());
      values.put("room_id", bulb.getRoomId());
      values.put("location", mSelectedBulbList.size());
      values.put("type", typeId);
      values.put("light_value", 100);
      values.put("name", bulb.getUserName());
      addBulbList.add(values);
      saveBulbList.add(bulb);
    }
    ContentValues values[] = new ContentValues[addBulbList.size()];
    addBulbList.toArray(values);

    mResolver.bulkInsert(BulbDb.CONTENT_URI, values);
  }

  /**
   * Rebuilds mRoomList from the room table, taking column 0 as id and column 2 as name; rows with
   * a null name are skipped by addRoom.
   */
  private void readRoomDB() {

    mRoomList.clear();

    Cursor cursor = mResolver.query(RoomDb.CONTENT_URI, null, null, null, null);
    cursor.moveToFirst();
    // moveToFirst on an empty cursor leaves no row, so the count check keeps the do-while from
    // reading one.
    if (cursor.getCount() != 0) {
      do {
        addRoom(cursor.getInt(0), cursor.getString(2));
      } while (cursor.moveToNext());
    }

    cursor.close();
  }

  private void addRoom(int id, String name) {
    if (name != null) {
      mRoomList.add(new Room(id, name));
    }
  }

  private void addAddRoom() {
    mRoomList.add(new Room(-1, null));
  }


  /**
   * Returns -1 whenever the two flags differ and o1 is unregistered (or they match and o1 is
   * registered), otherwise 1; it never returns 0, even for equal flags.
   */
  public class CustomComparator implements Comparator<RegistrationLightRegisterLightModel> {

    @Override
    public int compare(RegistrationLightRegisterLightModel o1, RegistrationLightRegisterLightModel o2) {
      int ret = 0;
      if (o1.registered == false) {
        ret = o1.registered == o2.registered ? 1 : -1;
      } else {
        ret = o1.registered == o2.registered ? -1 : 1;
      }
      return ret;
    }
  }


  private void sendData(final String address) {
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
        if (data[1] == BLECommand.MONITORING.getRspCommand()) {
          bulb.setLightValue(data[3]);
        } else if (data[1] == BLECommand.PIN_CODE_REQ.getRspCommand()) {

        }
      }
    });
  }


  /**
   * Blinks the bulb on, off, on, off with one-second steps, ending off about three seconds after
   * the call.
   */
  private void lightNotify(final Bulb bulb) {
    Control.setLightValue(bulb, 100);
    Handler mainHandler = new Handler();
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Control.setLightValue(bulb, 0);
        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            Control.setLightValue(bulb, 100);
            Handler mainHandler = new Handler();
            mainHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                Control.setLightValue(bulb, 0);
              }
            }, 1000);
          }
        }, 1000);
      }
    }, 1000);
  }

  /**
   * Synchronized on the fragment so connect calls do not overlap.
   */
  public synchronized void connectBulb(Bulb bulb) {
    Control.connectBulb(bulb);
  }

  /**
   * Sends the password request four times, one second apart.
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
