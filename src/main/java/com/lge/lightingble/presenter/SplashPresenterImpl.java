/*
 * Runs the splash start-up as a chain of use cases over the event bus. Each UseCaseResultEvent
 * handler checks the result and posts the next UseCaseEvent, usually passing the same Bundle on so
 * keys put in early reach later steps. The chain gathers the gateways found by search and then
 * chooses one of three paths: authenticate with the last used gateway, show a gateway select list
 * built from local, server and LMC data, or open the main activity directly. After authentication
 * it loads modes, groups, bulbs and schedules, then finishes this activity and opens bulb control.
 * LMC service events and the select popup's selectItem feed back into the same chain.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.domain.interactor.DoGetGroupListFromDbUseCase;
import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.GatewayModel;
import com.lge.lightingble.model.GroupModel;
import com.lge.lightingble.model.LmcDeviceModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.ScheduleModel;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.LmcServiceEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.ServiceEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.SplashFragment;
import com.lge.lightingble.view.fragment.SplashView;
import com.lge.lightingble.view.util.TestSelectGatewayPopup;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SplashPresenterImpl extends BasePresenter implements SplashPresenter, TestSelectGatewayPopup.SelectionListener {

  private static final String TAG = SplashPresenterImpl.class.getName();
  /**
   * Bundle key that doCheckGatewayRebootUseCase sets to the value below;
   * doAuthenticationUserUseCase reads it to tell the second authentication, after the session key
   * was sent, from the first.
   */
  private static final String KEY_LOCAL = "KEY_LOCAL";
  /** Marks the start's own DB reads: a screen's, still running at a sign-out, are not its steps. */
  private static final String KEY_START_LOAD = "KEY_START_LOAD";
  private static final String VALUE_AUTHENTICATION_AFTER_SEND_SESSION_KEY = "VALUE_AUTHENTICATION_AFTER_SEND_SESSION_KEY";

  /**
   * Set through setView; the gateway and mode handlers call finishActivity on it, so it must be
   * set before those results arrive.
   */
  private SplashView view;

  private Context context;
  private final LmcManager lmcManager;

  /**
   * Gateways reported one by one while the search runs. It is cleared when the app default DB
   * check succeeds and is read by both gateway list handlers.
   */
  private ArrayList<GatewayModel> searchedGatewayList;
  private ArrayList<GatewayModel> serverGatewayList;
  /**
   * LMC devices whose ids were sent in the server gateway query; doGetGatewayFromServerUseCase
   * compares them with the server's answer.
   */
  private ArrayList<LmcDeviceModel> gwinfoLmcDeviceModelList;

  /**
   * The three lists start empty here and are emptied again at each successful app default DB
   * check, so a restarted chain does not keep a past run's gateways.
   */
  public SplashPresenterImpl(Context context, LmcManager lmcManager) {
    super(context);
    this.searchedGatewayList = new ArrayList<>();
    this.serverGatewayList = new ArrayList<>();
    this.gwinfoLmcDeviceModelList = new ArrayList<>();
    this.context = context;
    this.lmcManager = lmcManager;
  }

  /*-------------------------
    # implements (start)
  --------------------------*/
  @Override
  public void setView(SplashView view) {
    this.view = view;
  }
  /*-----------------------
    # implements (end)
  ------------------------*/

  /*---------------------
    # event (start)
  ----------------------*/
  @Subscribe
  public synchronized void onUseCaseResultEvent(UseCaseResultEvent event) {
    // Routes each use case result by its type string; types not listed fall to the default and are
    // ignored. The method is synchronized, as is onLmcServiceEvent, so this presenter handles one
    // bus event at a time and the shared lists are not changed by two handlers at once.
    switch (event.getType()) {
      case "DO_STOP_SEARCHED_GATEWAY_USECASE":
        doStopSearchedGatewayUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_CHECK_APP_DEFAULT_DB_USECASE":
        doCheckAppDefaultDbUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_GET_SEARCHED_GATEWAY_USECASE":
        doGetSearchedGatewayUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_GET_GATEWAY_LIST_FROM_DB_USECASE":
        doGetGatewayFromDbUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_GET_GATEWAY_LIST_FROM_SERVER_USECASE":
        doGetGatewayFromServerUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE":
        doUpdateGatewaySelectedStateUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_AUTHENTICATION_USER_USECASE":
        doAuthenticationUserUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_SEND_SESSION_KEY_USECASE":
        doSendSessionKeyUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_CHECK_GATEWAY_REBOOT_USECASE":
        doCheckGatewayRebootUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_CHECK_MODE_DEFAULT_DB_USECASE":
        doCheckModeDefaultDbUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_GET_GROUP_LIST_USECASE":
        doGetGroupListUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_GET_BULB_LIST_USECASE":
        doGetBulbListUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_GET_MODE_LIST_FROM_DB_USECASE":
        doGetModeListFromDbUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_GET_SCHEDULE_LIST_USECASE":
        doGetScheduleListUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_GET_GROUP_LIST_FROM_DB_USECASE":
        doGetGroupListFromDbUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_GET_USER_GROUP_LIST_FROM_DB_USECASE":
        doGetUserGroupListFromDbUseCase(event.getResult(), event.getBundle());
        break;
      case "DO_GET_BULB_LIST_FROM_DB_USECASE":
        doGetBulbListFromDbUseCase(event.getResult(), event.getBundle());
        break;
      default:
        break;
    }
  }

  private void doStopSearchedGatewayUseCase(boolean result, Bundle bundle) {
    if (result) {

    } else {

    }
  }

  /**
   * First step of the chain that this class handles: on success it resets the shared lists and
   * starts collecting searched gateways.
   */
  private void doCheckAppDefaultDbUseCase(boolean result, Bundle bundle) {
    if (result) {
      searchedGatewayList.clear();
      serverGatewayList.clear();
      gwinfoLmcDeviceModelList.clear();
      bus.post(new UseCaseEvent("DO_GET_SEARCHED_GATEWAY_USECASE", bundle));
    } else {
      handleInitializingError();
    }
  }

  /**
   * Called once per search report, so one search gives many calls. A SEARCH state only adds a
   * gateway; a FINISH state, or a bundle with no state at all, moves on to the DB gateway read.
   * Any other state value is ignored and the chain waits.
   */
  private void doGetSearchedGatewayUseCase(boolean result, Bundle bundle) {
    String state = bundle.getString("KEY_GET_SEARCHED_GATEWAY_STATE");

    if (state == null) {
      bus.post(new UseCaseEvent("DO_GET_GATEWAY_LIST_FROM_DB_USECASE", bundle));
    } else if (state.equals("VALUE_GET_SEARCHED_GATEWAY_STATE_SEARCH")) {
      // searched a gateway
      GatewayModel gatewayModel = bundle.getParcelable("KEY_GET_SEARCHED_GATEWAY_GWINFO");
      if (gatewayModel != null) {
        // A SEARCH report with no gateway parcel is skipped. No check for duplicates is made, so a
        // gateway reported twice is held twice.
        searchedGatewayList.add(gatewayModel);
      }
    } else if (state.equals("VALUE_GET_SEARCHED_GATEWAY_STATE_FINISH")) {
      bus.post(new UseCaseEvent("DO_GET_GATEWAY_LIST_FROM_DB_USECASE", bundle));
    }
  }

  private void doGetGatewayFromDbUseCase(boolean result, Bundle bundle) {
    // A list read after a gateway was removed from the start-up list is the gateway select's.
    if (bundle.containsKey("KEY_RESET_GATEWAY_DB_SERIAL")) {
      return;
    }
    if (result) {
      // The LMC path starts off for every decision; only the server branch below turns it back on.
      lmcManager.setLmcPathEnable(false);

      boolean bFindUsedGateway = false;
      String serial = null;

      // The last used gateway is kept only if it is both registered and among the searched
      // serials. After the loop breaks, serial holds that match, which is the serial passed to the
      // selected state update.
      GatewayModel gatewayModel = model.getSelectedGatewayModel();
      if (gatewayModel != null) {
        for (GatewayModel searchedGatewayModel : searchedGatewayList) {
          serial = searchedGatewayModel.serial;
          if (serial.equals(gatewayModel.serial) && gatewayModel.registered) {
            bFindUsedGateway = true;
            break;
          }
        }
      }

      if (bFindUsedGateway) {
        bundle.putString("KEY_UPDATE_GATEWAY_SELECTED_STATE_SERIAL", serial);
        bus.post(new UseCaseEvent("DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE", bundle));

      } else {
        // check registered in local
        boolean bFindRegisteredLocalGateway = false;
        // Sets the flag if any searched serial is also a registered serial; the break only leaves
        // the inner loop, but the flag stays set. The check that follows goes on when such a match
        // exists or when the search found nothing. If the search found gateways but none is
        // registered, the registration screen is opened instead.
        for (GatewayModel searchedGatewayModel : searchedGatewayList) {
          serial = searchedGatewayModel.serial;
          for (GatewayModel registeredGatewayModel : model.getRegisteredGatewayModelList()) {
            if (serial.equals(registeredGatewayModel.serial)) {
              bFindRegisteredLocalGateway = true;
              break;
            }
          }

        }

        //  checked registered in local
        if (bFindRegisteredLocalGateway || searchedGatewayList.size() <= 0) {
          // check registered in server
          boolean bFindRegisteredServerGateway = false;
          // Matches LMC device nicknames against registered serials. Example: registered [B] and
          // LMC nicknames [C] gives no server match, but a local match on B still leads into the
          // branch below.
          for (LmcDeviceModel lmcDeviceModel : model.getLmcDeviceModelList()) {
            serial = lmcDeviceModel.nickName;
            for (GatewayModel registeredGatewayModel : model.getRegisteredGatewayModelList()) {
              if (serial.equals(registeredGatewayModel.serial)) {
                bFindRegisteredServerGateway = true;
                break;
              }
            }
          }

          //  checked registered in server
          if (bFindRegisteredServerGateway || bFindRegisteredLocalGateway) {

            // With LMC devices on hand, it asks the server for their gateways by id and keeps the
            // devices for doGetGatewayFromServerUseCase. Example: devices with ids x and y give
            // the id list [x, y]. With no devices, only the local list is offered.
            if (model.getLmcDeviceModelList().size() > 0) {
              lmcManager.setLmcPathEnable(true);

              ArrayList<String> idList = new ArrayList<>();
              for (LmcDeviceModel lmcDeviceModel : model.getLmcDeviceModelList()) {
                idList.add(lmcDeviceModel.id);
                gwinfoLmcDeviceModelList.add(lmcDeviceModel);
              }
              bundle.putStringArrayList("KEY_GET_GATEWAY_LIST_FROM_SERVER_ID_LIST", idList);
              bus.post(new UseCaseEvent("DO_GET_GATEWAY_LIST_FROM_SERVER_USECASE", bundle));

            } else {
              // Builds the select list from searched gateways that are also registered, marking
              // each as local and enabled. These flags are set on the objects the model's
              // registered list returns.
              List<GatewayModel> gatewayModelListForSelect = new ArrayList<>();
              for (GatewayModel searchedGatewayModel : searchedGatewayList) {
                serial = searchedGatewayModel.serial;
                for (GatewayModel registeredGatewayModel : model.getRegisteredGatewayModelList()) {
                  if (serial.equals(registeredGatewayModel.serial)) {
                    registeredGatewayModel.server = false;
                    registeredGatewayModel.disabled = false;
                    gatewayModelListForSelect.add(registeredGatewayModel);
                  }
                }
              }

              showGatewaySelectView(gatewayModelListForSelect);
            }
          } else {
            // move to MainActivity & bulb control
            AppApplication.setAppTheme(model.getAppModel().theme);
            // This branch is reached only when neither a local nor a server match was found, which
            // here means the search was empty and no LMC nickname matched a registered serial;
            // bulb control opens without any authentication step.
            view.finishActivity(true);
            Bundle showMainActivitybundle = new Bundle();
            showMainActivitybundle.putString("key_start_fragment", "value_start_fragment_bulb_control");
            bus.post(new NavigatorEvent("SHOW_MAIN_ACTIVITY", showMainActivitybundle));
            bus.post(new ServiceEvent("service_control_initialed"));
          }

        } else {
          // move to MainActivity & GatewayRegistrationFragment
          view.finishActivity(true);
          // Searched gateways exist but none is registered locally, so the main activity opens on
          // the registration screen.
          Bundle showMainActivitybundle = new Bundle();
          showMainActivitybundle.putString("key_start_fragment", "value_start_fragment_registration");
          bus.post(new NavigatorEvent("SHOW_MAIN_ACTIVITY", showMainActivitybundle));
        }
      }
    } else {
      handleInitializingError();
    }
  }

  /**
   * Hides the progress bar before the select view shows. Key_Type tells the select view that the
   * list comes from the splash.
   */
  private void showGatewaySelectView(List<GatewayModel> gatewayModelList) {
    bus.post(new ProgressPopupEvent("hide_progress_bar"));
    Bundle bundle = new Bundle();
    bundle.putString("Key_Type", SplashFragment.TAG);

    // The cast needs an ArrayList; both callers build their list with new ArrayList, so it holds
    // for them.
    ArrayList<GatewayModel> arrayList = (ArrayList<GatewayModel>)gatewayModelList;
    bundle.putParcelableArrayList("KEY_SELECTED_GATEWAY_LIST", arrayList);
    bus.post(new NavigatorEvent("SHOW_GATEWAY_SELECT_VIEW", bundle));
  }

  /**
   * Merges three sources into one select list, each source adding only serials not yet in it.
   */
  private void doGetGatewayFromServerUseCase(boolean result, Bundle bundle) {
    if (result) {
      // Local entries come first: searched gateways that are also registered, marked local and
      // enabled.
      List<GatewayModel> gatewayModelListForSelect = new ArrayList<>();
      for (GatewayModel searchedGatewayModel : searchedGatewayList) {
        String serial = searchedGatewayModel.serial;
        for (GatewayModel registeredGatewayModel : model.getRegisteredGatewayModelList()) {
          if (serial.equals(registeredGatewayModel.serial)) {
            registeredGatewayModel.server = false;
            registeredGatewayModel.disabled = false;
            gatewayModelListForSelect.add(registeredGatewayModel);
          }
        }
      }
      // Server gateways whose serial is not yet listed are added as enabled server entries.
      // Example: local [A] and server list [A, D] add only D.
      for (GatewayModel serverGatewayModel : model.getGatewayModelServerList()) {
        boolean bFindSameGatewayModel = false;
        for (GatewayModel gatewayModelForSelect : gatewayModelListForSelect) {
          if (gatewayModelForSelect.serial.equals(serverGatewayModel.serial)) {
            bFindSameGatewayModel = true;
            break;
          }
        }
        if (!bFindSameGatewayModel) {
          serverGatewayModel.server = true;
          serverGatewayModel.disabled = false;
          gatewayModelListForSelect.add(serverGatewayModel);
        }
      }

      // An LMC device whose nickname matches neither a server gateway nor a listed serial becomes
      // a disabled placeholder. Example: with devices nicknamed D and E and the list above, only E
      // gets a placeholder.
      for (LmcDeviceModel lmcDeviceModel : gwinfoLmcDeviceModelList) {
        boolean bFindSameGatewayModel = false;
        for (GatewayModel serverGatewayModel : model.getGatewayModelServerList()) {
          if (serverGatewayModel.serial.equals(lmcDeviceModel.nickName)) {
            bFindSameGatewayModel = true;
            break;
          }
        }

        if (!bFindSameGatewayModel) {
          for (GatewayModel gatewayModelForSelect : gatewayModelListForSelect) {
            // The null check is needed because placeholders added in this loop get no serial set
            // here.
            if (gatewayModelForSelect.serial != null && gatewayModelForSelect.serial.equals(lmcDeviceModel.nickName)) {
              bFindSameGatewayModel = true;
              break;
            }
          }
        }

        // The placeholder has only a name and the server and disabled flags, one per unmatched
        // device.
        if (!bFindSameGatewayModel) {
          GatewayModel gatewayModel = new GatewayModel();
          gatewayModel.name = "LG Gateway";
          gatewayModel.server = true;
          gatewayModel.disabled = true;
          gatewayModelListForSelect.add(gatewayModel);
        }
      }

      // An empty merged list shows the network error dialog instead of the select view.
      if (gatewayModelListForSelect.size() == 0) {
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_network_error, "Confirm", "OK", null, true, false));
      } else {
        showGatewaySelectView(gatewayModelListForSelect);
      }

    } else {
      handleInitializingError();
    }
  }

  /**
   * Reached only from the last used gateway path; on success it authenticates with the same
   * bundle.
   */
  private void doUpdateGatewaySelectedStateUseCase(boolean result, Bundle bundle) {
    if (result) {
      bus.post(new UseCaseEvent("DO_AUTHENTICATION_USER_USECASE", bundle));
    } else {
      handleInitializingError();
    }
  }

  /**
   * The first authentication either registers the gateway for the account or, if it is already
   * registered, goes straight on to the mode default DB check. The second one, marked by
   * KEY_LOCAL, hides the progress dialog and goes on to the same check.
   */
  private void doAuthenticationUserUseCase(boolean result, Bundle bundle) {
    if (result) {
      if (bundle.getString(KEY_LOCAL) != null && bundle.getString(KEY_LOCAL).equals(VALUE_AUTHENTICATION_AFTER_SEND_SESSION_KEY)) {
          bus.post(new ProgressPopupEvent("hide_progress_dialog"));
          bus.post(new UseCaseEvent("DO_CHECK_MODE_DEFAULT_DB_USECASE", bundle));
          return;
      }

      // Requires a selected gateway in the model; it is read without a null check.
      GatewayModel gatewayModel = model.getSelectedGatewayModel();
      if (gatewayModel.cloud.equals("false")) {

      }

      // After this call the chain resumes only when the LMC service posts
      // SERVER_REGISTER_DEVICE_COMPLETE_FOR_ACCOUNT, which goes through onLmcServiceEvent. That is
      // why the session key and reboot steps run only after a fresh registration.
      if (lmcManager.isRegisteredGateway(gatewayModel.serial) == false) {
            lmcManager.registerDeviceForAccount(gatewayModel.deviceId, gatewayModel.model, gatewayModel.serial);

        } else {
            bus.post(new UseCaseEvent("DO_CHECK_MODE_DEFAULT_DB_USECASE", bundle));
        }
    } else {
        handleInitializingError();
    }
  }

  /**
   * Runs on the bundle from the LMC register event, not the one used for authentication.
   */
  private void doSendSessionKeyUseCase(boolean result, Bundle bundle) {
    if (result) {
      // The reboot check is sent with this flag false on the start-up path.
      bundle.putBoolean("KEY_CHECK_GATEWAY_REBOOT_FOR_EBL_UPDATE", false);
      bus.post(new UseCaseEvent("DO_CHECK_GATEWAY_REBOOT_USECASE", bundle));
    } else {
      handleInitializingError();
    }
  }

  /**
   * The marker put here makes the next authentication skip registration and go on to loading data.
   */
  private void doCheckGatewayRebootUseCase(boolean result, Bundle bundle) {
    if (result) {
      bundle.putString(KEY_LOCAL, VALUE_AUTHENTICATION_AFTER_SEND_SESSION_KEY);
      bus.post(new UseCaseEvent("DO_AUTHENTICATION_USER_USECASE", bundle));
    } else {
      handleInitializingError();
    }
  }

  /**
   * Steps from here to the schedule list only pass the bundle on in a fixed order: mode default
   * DB, then group list, bulb list and schedule list. A failure at any step stops the chain in
   * handleInitializingError.
   */
  private void doCheckModeDefaultDbUseCase(boolean result, Bundle bundle) {
    if (result) {
      bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_USECASE", bundle));
    } else {
      handleInitializingError();
    }
  }

  private void doGetGroupListUseCase(boolean result, Bundle bundle) {
    if (result) {
      bus.post(new UseCaseEvent("DO_GET_BULB_LIST_USECASE", bundle));
    } else {
      handleInitializingError();
    }
  }

  private void doGetBulbListUseCase(boolean result, Bundle bundle) {
    if (result) {
      bus.post(new UseCaseEvent("DO_GET_SCHEDULE_LIST_USECASE", bundle));
    } else {
      handleInitializingError();
    }
  }

  /**
   * Logs every schedule, then starts the DB reads of groups, user groups and bulbs, in that order.
   */
  private void doGetScheduleListUseCase(boolean result, Bundle bundle) {
    if (result) {
      for (ScheduleModel scheduleModel : model.getScheduleModelList()) {
        Log.i("dev_trace", "--------------------------------------");
        Log.i("dev_trace", "scheduleModel : sid : " + scheduleModel.sid + "");
        Log.i("dev_trace", "scheduleModel : name : " + scheduleModel.name + "");
        Log.i("dev_trace", "scheduleModel : on : " + scheduleModel + "");
        Log.i("dev_trace", "scheduleModel : dayofweek : " + scheduleModel.dayofweek + "");
        Log.i("dev_trace", "scheduleModel : sdate : " + scheduleModel.sdate + "");
        Log.i("dev_trace", "scheduleModel : edate : " + scheduleModel.edate + "");
        Log.i("dev_trace", "scheduleModel : ontime : " + scheduleModel.ontime + "");
        Log.i("dev_trace", "scheduleModel : offtime : " + scheduleModel.offtime + "");
        Log.i("dev_trace", "scheduleModel : trtime : " + scheduleModel.trtime + "");
        Log.i("dev_trace", "scheduleModel : random : " + scheduleModel.random + "");
        Log.i("dev_trace", "scheduleModel : ids : " + scheduleModel.ids + "");
        Log.i("dev_trace", "scheduleModel : level : " + scheduleModel.level + "");
        Log.i("dev_trace", "scheduleModel : rgb : " + scheduleModel.rgb + "");
        Log.i("dev_trace", "--------------------------------------");
      }

      // The ordinal of POS_DESC is what the DB use case receives as the group order. The start tag
      // is put here so the three DB read handlers below accept only this chain's results.
      bundle.putInt("KEY_GET_GROUP_LIST_FROM_DB_ORDER_BY", DoGetGroupListFromDbUseCase.OrderBy.POS_DESC.ordinal());
      bundle.putBoolean(KEY_START_LOAD, true);
      bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_FROM_DB_USECASE", bundle));
    } else {
      handleInitializingError();
    }
  }

  private void doGetGroupListFromDbUseCase(boolean result, Bundle bundle) {
    // getBoolean returns false when the key is absent, so a result without the tag ends here
    // without any action.
    if (!bundle.getBoolean(KEY_START_LOAD)) {
      return;
    }
    if (result) {
      for (GroupModel groupModel : model.getGroupModelList()) {
        Log.i("dev_trace", "--------------------------------------");
        Log.i("dev_trace", "groupModel : id : " + groupModel.id + "");
        Log.i("dev_trace", "groupModel : name : " + groupModel.name + "");
        Log.i("dev_trace", "groupModel : light : " + Arrays.toString(groupModel.light) + "");
        Log.i("dev_trace", "groupModel : state : on : " + groupModel.state.on + "");
        Log.i("dev_trace", "groupModel : state : rgb : " + groupModel.state.rgb + "");
        Log.i("dev_trace", "groupModel : state : level : " + groupModel.state.level + "");
        Log.i("dev_trace", "groupModel : pos : " + groupModel.pos + "");
        Log.i("dev_trace", "--------------------------------------");
      }

      bus.post(new UseCaseEvent("DO_GET_USER_GROUP_LIST_FROM_DB_USECASE", bundle));
    } else {
      handleInitializingError();
    }
  }

  private void doGetUserGroupListFromDbUseCase(boolean result, Bundle bundle) {
    if (!bundle.getBoolean(KEY_START_LOAD)) {
      return;
    }
    if (result) {
      for (GroupModel userGroupModel : model.getUserGroupModelList()) {
        Log.i("dev_trace", "--------------------------------------");
        Log.i("dev_trace", "userGroupModel : id : " + userGroupModel.id + "");
        Log.i("dev_trace", "userGroupModel : name : " + userGroupModel.name + "");
        Log.i("dev_trace", "userGroupModel : light : " + Arrays.toString(userGroupModel.light) + "");
        Log.i("dev_trace", "userGroupModel : state : on : " + userGroupModel.state.on + "");
        Log.i("dev_trace", "userGroupModel : state : rgb : " + userGroupModel.state.rgb + "");
        Log.i("dev_trace", "userGroupModel : state : level : " + userGroupModel.state.level + "");
        Log.i("dev_trace", "userGroupModel : pos : " + userGroupModel.pos + "");
        Log.i("dev_trace", "--------------------------------------");
      }

      bus.post(new UseCaseEvent("DO_GET_BULB_LIST_FROM_DB_USECASE", bundle));
    } else {
      handleInitializingError();
    }
  }

  private void doGetBulbListFromDbUseCase(boolean result, Bundle bundle) {
    if (!bundle.getBoolean(KEY_START_LOAD)) {
      return;
    }
    if (result) {
      // Logs every bulb in every list of the map; a null list for a key would throw in the inner
      // loop.
      Map<Integer, List<BulbModel>> bulbModelListMap = model.getBulbModelListMap();

      for (Integer key : bulbModelListMap.keySet()) {
        List<BulbModel> bulbModelList = bulbModelListMap.get(key);
        for (BulbModel bulbModel : bulbModelList) {
          Log.i("dev_trace", "--------------------------------------");
          Log.i("dev_trace", "bulbModel : name : " + bulbModel.name + "");
          Log.i("dev_trace", "bulbModel : modelid :" + bulbModel.modelid + "");
          Log.i("dev_trace", "bulbModel : swver : " + bulbModel.swver + "");
          Log.i("dev_trace", "bulbModel : shapetype : " + bulbModel.shapetype + "");
          Log.i("dev_trace", "bulbModel : id : " + bulbModel.id + "");
          Log.i("dev_trace", "bulbModel : reachable : " + bulbModel.reachable + "");
          Log.i("dev_trace", "bulbModel : state : on : " + bulbModel.state.on);
          Log.i("dev_trace", "bulbModel : state : rgb : " + bulbModel.state.rgb);
          Log.i("dev_trace", "bulbModel : state : level : " + bulbModel.state.level);
          Log.i("dev_trace", "bulbModel : schedule : gid : " + bulbModel.gid);
          Log.i("dev_trace", "bulbModel : schedule : devicetype : " + bulbModel.devicetype);
          Log.i("dev_trace", "bulbModel : schedule : pos : " + bulbModel.pos);
          Log.i("dev_trace", "--------------------------------------");
        }
      }

      // The mode list read is posted without a bundle, so none of the chain's keys go with it.
      bus.post(new UseCaseEvent("DO_GET_MODE_LIST_FROM_DB_USECASE"));
    } else {
      handleInitializingError();
    }
  }

  /**
   * Last step of the chain: after logging the modes it sets the app theme, finishes this activity
   * and opens the main activity on bulb control, then tells the service that control is
   * initialised.
   */
  private void doGetModeListFromDbUseCase(boolean result, Bundle bundle) {
    if (result) {
      for (ModeModel modeModel : model.getModeModelList()) {
        Log.i("dev_trace", "--------------------------------------");
        // Each mode's type must be a valid ordinal of ModeModel.Type, or the array index throws.
        Log.i("dev_trace", "Mode : type : " + ModeModel.Type.values()[modeModel.type]);
        Log.i("dev_trace", "Mode : mode : " + modeModel.mode);
        Log.i("dev_trace", "Mode : pos : " + modeModel.pos);
        Log.i("dev_trace", "Mode : state : " + modeModel.state);
        Log.i("dev_trace", "Mode : lights : " + modeModel.light);
        Log.i("dev_trace", "--------------------------------------");
      }

      AppApplication.setAppTheme(model.getAppModel().theme);
      view.finishActivity(true);
      Bundle bundle2 = new Bundle();
      bundle2.putString("key_start_fragment", "value_start_fragment_bulb_control");
      bus.post(new NavigatorEvent("SHOW_MAIN_ACTIVITY", bundle2));
      bus.post(new ServiceEvent("service_control_initialed"));
    } else {
      handleInitializingError();
    }
  }

  private void handleInitializingError() {
  }

  @Subscribe
  public synchronized void onLmcServiceEvent(LmcServiceEvent event) {
    // Handles LMC service events: a connection sends the main service start event, a connection
    // error shows the server error dialog, and either register complete event moves the chain on
    // to sending the session key. Other types are ignored, as there is no default.
    switch (event.getType()) {
      case "SERVER_STATE_CONNECT_COMPLETE": {
          serverStateConnectComplete(event.getBundle());
        }
        break;
      case "SERVER_STATE_CONNECT_ERROR": {
          serverStateCompleteError(event.getBundle());
        }
        break;
      case "SERVER_REGISTER_DEVICE_COMPLETE": {
          serverRegisterDeviceComplete(event.getBundle());
        }
        break;
      case "SERVER_REGISTER_DEVICE_COMPLETE_FOR_ACCOUNT": {
          serverRegisterDeviceCompleteForAccount(event.getBundle());
        }
        break;
    }
  }

  private void serverStateConnectComplete(Bundle bundle) {
    Log.i("SERVICE_TEST", "serverStateConnectComplete");
    bus.post(new ServiceEvent("service_main_started"));
  }

  private void serverStateCompleteError(Bundle bundle) {
    bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_server_error, "Confirm", "OK", null, true, false));
  }

  /**
   * Both register events pass the event's own bundle into the session key step.
   */
  private void serverRegisterDeviceComplete(Bundle bundle) {
    bus.post(new UseCaseEvent("DO_SEND_SESSION_KEY_USECASE", bundle));
  }

  private void serverRegisterDeviceCompleteForAccount(Bundle bundle) {
    bus.post(new UseCaseEvent("DO_SEND_SESSION_KEY_USECASE", bundle));

  }

  /*-------------------------
    # event (end)
  --------------------------*/

  /*----------------------------
    # handler (start)
  -----------------------------*/
  @Override
  public void selectItem(int position, List<GatewayModel> gatewayModelList) {
    // Called by the select popup. position must be a valid index into the list it was given.
    GatewayModel gatewayModel = gatewayModelList.get(position);
    // Only the serial is passed to the LMC manager; the authentication below starts with a fresh
    // bundle, so no KEY_LOCAL marker is present and the register check runs.
    lmcManager.setSelectGatewaySerial(gatewayModel.serial);
    Bundle bundle = new Bundle();
    bus.post(new UseCaseEvent("DO_AUTHENTICATION_USER_USECASE", bundle));
  }
  /*--------------------------
    # handler (end)
  ---------------------------*/
}
