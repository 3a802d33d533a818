/*
 * Carries the outcome of a use case back to the view layer as an Event. The type string, normally
 * one of the DO_ constants, goes to the Event superclass. A boolean reports whether the use case
 * succeeded, and a Bundle holds extra values stored under the KEY_ constants. Some of those values
 * are VALUE_ constants that name a state or result. All three are set in the constructor and read
 * through the two getters, and this class has no setters, so nothing in it changes them after
 * construction.
 */
package com.lge.lightingble.view.event;

import android.os.Bundle;

/**
 * Callers tell one use case from another by the type given to the superclass, so one event class
 * serves every result listed below.
 */
public class UseCaseResultEvent extends Event {

    /**
     * Holds the fully qualified class name from getName(), for example
     * "com.lge.lightingble.view.event.UseCaseResultEvent".
     */
    public static final String TAG = UseCaseResultEvent.class.getName();

    /**
     * Each DO_ constant is an event type whose string value equals its own constant name, so
     * values never collide. This one has no _USECASE suffix in either name or value, so the full
     * string must be matched exactly.
     */
    public static final String DO_SEARCH_BULB = "DO_SEARCH_BULB";
    public static final String DO_ADD_NEW_BULB_TO_DB_USECASE = "DO_ADD_NEW_BULB_TO_DB_USECASE";
    public static final String DO_CHECK_APP_DEFAULT_DB_USECASE = "DO_CHECK_APP_DEFAULT_DB_USECASE";
    public static final String DO_CHECK_GATEWAY_REBOOT_USECASE = "DO_CHECK_GATEWAY_REBOOT_USECASE";
    public static final String DO_CHECK_GATEWAY_UPDATE_USECASE = "DO_CHECK_GATEWAY_UPDATE_USECASE";
    public static final String DO_CHECK_LIGHT_UPDATE_USECASE = "DO_CHECK_LIGHT_UPDATE_USECASE";
    public static final String DO_PERFORM_LIGHT_UPDATE_TRIGGER_USECASE = "DO_PERFORM_LIGHT_UPDATE_TRIGGER_USECASE";

    public static final String DO_GET_BULB_LIST_USECASE = "DO_GET_BULB_LIST_USECASE";

    public static final String DO_SAVE_FAVORITE_SETTING_USECASE = "DO_SAVE_FAVORITE_SETTING_USECASE";
    public static final String DO_GET_COLOR_LIST_FROM_DB_USECASE = "DO_GET_COLOR_LIST_FROM_DB_USECASE";
    public static final String DO_APPLY_FAVORITE_SETTING_USECASE = "DO_APPLY_FAVORITE_SETTING_USECASE";
    public static final String DO_CHANGE_BULB_INFO_USECASE = "DO_CHANGE_BULB_INFO_USECASE";
    public static final String DO_CHANGE_GROUP_NAME_USECASE = "DO_CHANGE_GROUP_NAME_USECASE";

    public static final String DO_GET_BULB_LIST_FROM_DB_USECASE = "DO_GET_BULB_LIST_FROM_DB_USECASE";


    public static final String DO_GET_GATEWAY_LIST_FROM_DB_USECASE = "DO_GET_GATEWAY_LIST_FROM_DB_USECASE";
    public static final String DO_GET_GATEWAY_LIST_FROM_SERVER_USECASE = "DO_GET_GATEWAY_LIST_FROM_SERVER_USECASE";
    public static final String DO_GET_GROUP_LIST_USECASE = "DO_GET_GROUP_LIST_USECASE";
    public static final String DO_GET_GROUP_LIST_FROM_DB_USECASE = "DO_GET_GROUP_LIST_FROM_DB_USECASE";
    public static final String DO_UPDATE_GATEWAY_REGISTERED_STATE_USECASE = "DO_UPDATE_GATEWAY_REGISTERED_STATE_USECASE";
    public static final String DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE = "DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE";
    public static final String DO_EDIT_GROUP_LIST_USECASE = "DO_EDIT_GROUP_LIST_USECASE";
    public static final String DO_EDIT_USER_GROUP_LIST_USECASE = "DO_EDIT_USER_GROUP_LIST_USECASE";
    public static final String DO_EDIT_GATEWAY_NAME_USECASE = "DO_EDIT_GATEWAY_NAME_USECASE";
    public static final String DO_RESET_GATEWAY_USECASE = "DO_RESET_GATEWAY_USECASE";
    public static final String DO_RESET_GATEWAY_DB_USECASE = "DO_RESET_GATEWAY_DB_USECASE";
    public static final String DO_LIGHT_APPLY_USECASE = "DO_LIGHT_APPLY_USECASE";
    public static final String DO_LIGHT_SYNC_USECASE = "DO_LIGHT_SYNC_USECASE";
    public static final String DO_AUTHENTICATION_USER_USECASE = "DO_AUTHENTICATION_USER_USECASE";
    public static final String DO_RETRY_AUTHENTICATION_USER_USECASE = "DO_RETRY_AUTHENTICATION_USER_USECASE";

    public static final String DO_RESUME_JOB_EXECUTOR_USECASE = "DO_RESUME_JOB_EXECUTOR_USECASE";
    public static final String DO_CANCEL_ALL_JOB_EXECUTOR_USECASE = "DO_CANCEL_ALL_JOB_EXECUTOR_USECASE";
    public static final String DO_PAUSE_JOB_EXECUTOR_USECASE = "DO_PAUSE_JOB_EXECUTOR_USECASE";
    public static final String DO_CHECK_MODE_DEFAULT_DB_USECASE = "DO_CHECK_MODE_DEFAULT_DB_USECASE";

    public static final String DO_GET_SCHEDULE_LIST_FROM_DB_USECASE = "DO_GET_SCHEDULE_LIST_FROM_DB_USECASE";
    public static final String DO_SAVE_CONTROL_LIGHT_INFO_TO_DB_USECASE = "DO_SAVE_CONTROL_LIGHT_INFO_TO_DB_USECASE";

    public static final String DO_START_NOTIFY_RECEIVER_USECASE = "DO_START_NOTIFY_RECEIVER_USECASE";
    public static final String DO_STOP_NOTIFY_RECEIVER_USECASE = "DO_STOP_NOTIFY_RECEIVER_USECASE";


    public static final String DO_CONTROL_MODE_QUICK_USECASE = "DO_CONTROL_MODE_QUICK_USECASE";
    public static final String DO_CONTROL_MODE_PARTY_USECASE = "DO_CONTROL_MODE_PARTY_USECASE";
    public static final String DO_CONTROL_MODE_SHAKE_USECASE = "DO_CONTROL_MODE_SHAKE_USECASE";
    public static final String DO_CONTROL_MODE_CALLING_USECASE = "DO_CONTROL_MODE_CALLING_USECASE";
    public static final String DO_CONTROL_MODE_CUSTOM_USECASE = "DO_CONTROL_MODE_CUSTOM_USECASE";
    public static final String DO_GET_MODE_LIST_FROM_DB_USECASE = "DO_GET_MODE_LIST_FROM_DB_USECASE";
    public static final String DO_UPDATE_MODE_STATE_DB_USECASE = "DO_UPDATE_MODE_STATE_DB_USECASE";
    public static final String DO_SEND_SESSION_KEY_USECASE = "DO_SEND_SESSION_KEY_USECASE";
    public static final String DO_GET_USER_GROUP_LIST_FROM_DB_USECASE = "DO_GET_USER_GROUP_LIST_FROM_DB_USECASE";
    public static final String DO_CONTROL_BULB_COLOR_USECASE = "DO_CONTROL_BULB_COLOR_USECASE";
    public static final String DO_CONTROL_BULB_LEVEL_USECASE = "DO_CONTROL_BULB_LEVEL_USECASE";
    public static final String DO_CONTROL_BULB_POWER_USECASE = "DO_CONTROL_BULB_POWER_USECASE";
    public static final String DO_CONTROL_BULB_IDENTIFY_USECASE = "DO_CONTROL_BULB_IDENTIFY_USECASE";
    public static final String DO_GET_APP_DEFAULT_DB_USECASE = "DO_GET_APP_DEFAULT_DB_USECASE";
    public static final String DO_UPDATE_APP_THEME_USECASE = "DO_UPDATE_APP_THEME_USECASE";
    public static final String DO_UPDATE_SCHEDULE_TIMER_USECASE = "DO_UPDATE_SCHEDULE_TIMER_USECASE";
    public static final String DO_GET_SEARCHED_GATEWAY_USECASE = "DO_GET_SEARCHED_GATEWAY_USECASE";

    public static final String DO_STOP_SEARCHED_GATEWAY_USECASE = "DO_STOP_SEARCHED_GATEWAY_USECASE";

    public static final String DO_UPDATE_SCHEDULE_TIMER_STATE_USECASE = "DO_UPDATE_SCHEDULE_TIMER_STATE_USECASE";
    public static final String DO_DELETE_SCHEDULE_TIMER_USECASE = "DO_DELETE_SCHEDULE_TIMER_USECASE";
    public static final String DO_UPDATE_WIDGET_ROOM_DB_USECASE = "DO_UPDATE_WIDGET_ROOM_DB_USECASE";

    public static final String DO_GET_SCHEDULE_LIST_USECASE = "DO_GET_SCHEDULE_LIST_USECASE";
    public static final String DO_SEARCHED_LIGHT_COUNT_USECASE = "DO_SEARCHED_LIGHT_COUNT_USECASE";
    public static final String DO_PERFORM_GATEWAY_UPDATE_USECASE = "DO_PERFORM_GATEWAY_UPDATE_USECASE";
    public static final String DO_PERFORM_ZIGBEE_UPDATE_USECASE = "DO_PERFORM_ZIGBEE_UPDATE_USECASE";
    public static final String DO_PERFORM_LIGHT_UPDATE_USECASE = "DO_PERFORM_LIGHT_UPDATE_USECASE";
    public static final String DO_CHECK_SETUP_CODE_USECASE = "DO_CHECK_SETUP_CODE_USECASE";
    /**
     * Each KEY_ constant is a Bundle key; readers must use the same constant the producer used,
     * because the Bundle matches keys by exact string.
     */
    public static final String KEY_LIGHT_ID = "KEY_LIGHT_ID";
    public static final String KEY_SEARCHED_LIGHT_COUNT_NUMBER = "KEY_SEARCHED_LIGHT_COUNT_NUMBER";
    public static final String KEY_SEARCHED_LIGHT_COUNT_RESULT = "KEY_SEARCHED_LIGHT_COUNT_RESULT";

    /**
     * These VALUE_ strings sit beside KEY_SEARCHED_LIGHT_COUNT_RESULT, but nothing in this class
     * ties a value to a key, so readers compare them with equals.
     */
    public static final String VALUE_SEARCHED_LIGHT_COUNT_RESULT_SEARCH = "VALUE_SEARCHED_LIGHT_COUNT_RESULT_SEARCH";
    public static final String VALUE_SEARCHED_LIGHT_COUNT_RESULT_NETWORK_SETUP = "VALUE_SEARCHED_LIGHT_COUNT_RESULT_NETWORK_SETUP";



    /**
     * The string value here is "DO_PERFORM_GATEWAY_UPDATE_STATE", which differs from the
     * constant's name and from the DO_PERFORM_GATEWAY_UPDATE_USECASE event type. Code that writes
     * the literal text instead of the constant must use that exact string, or the Bundle lookup
     * finds nothing.
     */
    public static final String KEY_PERFORM_GATEWAY_UPDATE_STATE = "DO_PERFORM_GATEWAY_UPDATE_STATE";
    public static final String VALUE_PERFORM_GATEWAY_UPDATE_STATE_PROGRESS = "VALUE_PERFORM_GATEWAY_UPDATE_STATE_PROGRESS";
    public static final String VALUE_PERFORM_GATEWAY_UPDATE_STATE_FINISH = "VALUE_PERFORM_GATEWAY_UPDATE_STATE_FINISH";

    /**
     * As with the gateway key above, the value "DO_PERFORM_ZIGBEE_UPDATE_STATE" does not match the
     * constant's KEY_ name, so refer to it only through the constant.
     */
    public static final String KEY_PERFORM_ZIGBEE_UPDATE_STATE = "DO_PERFORM_ZIGBEE_UPDATE_STATE";
    public static final String VALUE_PERFORM_ZIGBEE_UPDATE_STATE_PROGRESS = "VALUE_PERFORM_ZIGBEE_UPDATE_STATE_PROGRESS";
    public static final String VALUE_PERFORM_ZIGBEE_UPDATE_STATE_FINISH = "VALUE_PERFORM_ZIGBEE_UPDATE_STATE_FINISH";

    /**
     * Unlike the two update-state keys above, this key's value matches its constant name.
     */
    public static final String KEY_PERFORM_LIGHT_UPDATE_STATE = "KEY_PERFORM_LIGHT_UPDATE_STATE";
    public static final String VALUE_PERFORM_LIGHT_UPDATE_STATE_PROGRESS = "VALUE_PERFORM_LIGHT_UPDATE_STATE_PROGRESS";
    public static final String VALUE_PERFORM_LIGHT_UPDATE_STATE_FINISH = "VALUE_PERFORM_LIGHT_UPDATE_STATE_FINISH";


    /**
     * A bare key with no VALUE_ constants beside it; the type of value stored under it is set by
     * whoever fills the Bundle, not by this class.
     */
    public static final String KEY_LIGHT_VALUE = "KEY_LIGHT_VALUE";


    /**
     * Key for the gateway search state; the two VALUE_ strings below are the states kept next to
     * it.
     */
    public static final String KEY_GET_SEARCHED_GATEWAY_STATE = "KEY_GET_SEARCHED_GATEWAY_STATE";
    public static final String VALUE_GET_SEARCHED_GATEWAY_STATE_SEARCH = "VALUE_GET_SEARCHED_GATEWAY_STATE_SEARCH";
    public static final String VALUE_GET_SEARCHED_GATEWAY_STATE_FINISH = "VALUE_GET_SEARCHED_GATEWAY_STATE_FINISH";
    /**
     * A separate key from the state key above, so a single Bundle can carry both the search state
     * and the gateway info.
     */
    public static final String KEY_GET_SEARCHED_GATEWAY_GWINFO = "KEY_GET_SEARCHED_GATEWAY_GWINFO";

    /**
     * Key for the notify receiver start result; the EVENT and SUCCESS values below are the two
     * results defined here.
     */
    public static final String KEY_START_NOTIFY_RECEIVER_RESULT = "KEY_START_NOTIFY_RECEIVER_RESULT";
    public static final String VALUE_START_NOTIFY_RECEIVER_RESULT_EVENT = "VALUE_START_NOTIFY_RECEIVER_RESULT_EVENT";
    public static final String VALUE_START_NOTIFY_RECEIVER_RESULT_SUCCESS = "VALUE_START_NOTIFY_RECEIVER_RESULT_SUCCESS";



    /**
     * The getter returns this reference as it is, not a copy, so whoever holds the event shares
     * it. It is null whenever the constructor was given null, so readers should check it before
     * looking up keys.
     */
    private Bundle bundle;
    /**
     * Success flag, kept apart from the Bundle so it can be read even when no Bundle was given.
     */
    private boolean result;

    /**
     * Java requires super(type) to be the first statement, so the type reaches the superclass
     * before either field is set. Passing a null bundle is accepted as is.
     */
    public UseCaseResultEvent(String type, boolean result, Bundle bundle) {
        super(type);
        this.bundle = bundle;
        this.result = result;

    }

    /**
     * Returns the flag exactly as given to the constructor; this class does not work it out from
     * the Bundle contents.
     */
    public boolean getResult() {
        return result;
    }

    /**
     * Returns the same Bundle object given to the constructor, so changes made to it through this
     * reference are seen by every holder of the event.
     */
    public Bundle getBundle() {
        return bundle;
    }

}
