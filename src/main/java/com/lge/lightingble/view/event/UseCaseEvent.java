/*
 * Carries a request to run one named use case together with its arguments. The constants ending in
 * _USECASE name the request and go to the Event superclass as the event string. The KEY_ constants
 * are Bundle keys under which a sender puts that request's arguments. A sender builds the event
 * with a type and fills the Bundle, either before construction or afterwards through getBundle,
 * and whoever receives the event reads the same keys back. The only instance state is that one
 * Bundle, which the sender, the event and the reader all share by reference.
 */
package com.lge.lightingble.view.event;

import android.os.Bundle;

/**
 * Instances hold no logic; they only pair the event string passed up to Event with the Bundle of
 * arguments that goes with it.
 */
public class UseCaseEvent extends Event {
    /**
     * Class.getName returns the fully qualified name, so this value is
     * "com.lge.lightingble.view.event.UseCaseEvent" and not the simple class name.
     */
    public static final String TAG = UseCaseEvent.class.getName();

    /**
     * Type
     */
    public static final String DO_ADD_NEW_BULB_TO_DB_USECASE = "DO_ADD_NEW_BULB_TO_DB_USECASE";
    /**
     * Each type constant's value is spelled exactly like its field name, so a type string compared
     * with equals matches only the constant of the same name. Changing a value without its field,
     * or the other way round, breaks that one-to-one match for every sender and receiver.
     */
    public static final String DO_APPLY_FAVORITE_SETTING_USECASE  = "DO_APPLY_FAVORITE_SETTING_USECASE";
    public static final String DO_CHANGE_BULB_INFO_USECASE = "DO_CHANGE_BULB_INFO_USECASE";
    public static final String DO_CHANGE_GROUP_NAME_USECASE = "DO_CHANGE_GROUP_NAME_USECASE";
    public static final String DO_CHECK_APP_DEFAULT_DB_USECASE = "DO_CHECK_APP_DEFAULT_DB_USECASE";
    public static final String DO_CHECK_GATEWAY_REBOOT_USECASE = "DO_CHECK_GATEWAY_REBOOT_USECASE";
    public static final String DO_CHECK_GATEWAY_UPDATE_USECASE = "DO_CHECK_GATEWAY_UPDATE_USECASE";
    public static final String DO_CHECK_LIGHT_UPDATE_USECASE = "DO_CHECK_LIGHT_UPDATE_USECASE";
    public static final String DO_CHECK_MODE_DEFAULT_DB_USECASE = "DO_CHECK_MODE_DEFAULT_DB_USECASE";
    public static final String DO_CHECK_SETUP_CODE_USECASE = "DO_CHECK_SETUP_CODE_USECASE";
    public static final String DO_CONTROL_BULB_COLOR_USECASE = "DO_CONTROL_BULB_COLOR_USECASE";
    public static final String DO_CONTROL_BULB_IDENTIFY_USECASE = "DO_CONTROL_BULB_IDENTIFY_USECASE";
    public static final String DO_CONTROL_BULB_LEVEL_USECASE = "DO_CONTROL_BULB_LEVEL_USECASE";
    public static final String DO_CONTROL_BULB_POWER_USECASE = "DO_CONTROL_BULB_POWER_USECASE";
    public static final String DO_CONTROL_MODE_CALLING_USECASE = "DO_CONTROL_MODE_CALLING_USECASE";
    public static final String DO_CONTROL_MODE_CUSTOM_USECASE = "DO_CONTROL_MODE_CUSTOM_USECASE";
    public static final String DO_CONTROL_MODE_PARTY_USECASE = "DO_CONTROL_MODE_PARTY_USECASE";
    public static final String DO_CONTROL_MODE_QUICK_USECASE = "DO_CONTROL_MODE_QUICK_USECASE";
    public static final String DO_CONTROL_MODE_SHAKE_USECASE = "DO_CONTROL_MODE_SHAKE_USECASE";
    public static final String DO_DELETE_SCHEDULE_TIMER_USECASE = "DO_DELETE_SCHEDULE_TIMER_USECASE";
    public static final String DO_EDIT_GATEWAY_NAME_USECASE = "DO_EDIT_GATEWAY_NAME_USECASE";
    public static final String DO_EDIT_GROUP_LIST_USECASE = "DO_EDIT_GROUP_LIST_USECASE";
    public static final String DO_EDIT_USER_GROUP_LIST_USECASE = "DO_EDIT_USER_GROUP_LIST_USECASE";
    public static final String DO_GET_APP_DEFAULT_DB_USECASE = "DO_GET_APP_DEFAULT_DB_USECASE";
    public static final String DO_GET_BULB_LIST_FROM_DB_USECASE = "DO_GET_BULB_LIST_FROM_DB_USECASE";
    public static final String DO_GET_BULB_LIST_USECASE = "DO_GET_BULB_LIST_USECASE";
    public static final String DO_GET_COLOR_LIST_FROM_DB_USECASE = "DO_GET_COLOR_LIST_FROM_DB_USECASE";
    public static final String DO_GET_GROUP_LIST_FROM_DB_USECASE = "DO_GET_GROUP_LIST_FROM_DB_USECASE";
    public static final String DO_GET_GROUP_LIST_USECASE = "DO_GET_GROUP_LIST_USECASE";
    public static final String DO_GET_GATEWAY_LIST_FROM_DB_USECASE = "DO_GET_GATEWAY_LIST_FROM_DB_USECASE";
    public static final String DO_GET_GATEWAY_LIST_FROM_SERVER_USECASE = "DO_GET_GATEWAY_LIST_FROM_SERVER_USECASE";
    public static final String DO_GET_MODE_LIST_FROM_DB_USECASE = "DO_GET_MODE_LIST_FROM_DB_USECASE";
    public static final String DO_GET_SCHEDULE_LIST_FROM_DB_USECASE = "DO_GET_SCHEDULE_LIST_FROM_DB_USECASE";
    public static final String DO_GET_SCHEDULE_LIST_USECASE = "DO_GET_SCHEDULE_LIST_USECASE";
    public static final String DO_GET_USER_GROUP_LIST_FROM_DB_USECASE = "DO_GET_USER_GROUP_LIST_FROM_DB_USECASE";
    public static final String DO_PERFORM_GATEWAY_UPDATE_USECASE = "DO_PERFORM_GATEWAY_UPDATE_USECASE";
    public static final String DO_PERFORM_LIGHT_UPDATE_USECASE = "DO_PERFORM_LIGHT_UPDATE_USECASE";
    public static final String DO_PERFORM_LIGHT_UPDATE_TRIGGER_USECASE = "DO_PERFORM_LIGHT_UPDATE_TRIGGER_USECASE";
    public static final String DO_PERFORM_ZIGBEE_UPDATE_USECASE = "DO_PERFORM_ZIGBEE_UPDATE_USECASE";
    public static final String DO_RESET_GATEWAY_DB_USECASE = "DO_RESET_GATEWAY_DB_USECASE";
    public static final String DO_RESET_GATEWAY_USECASE = "DO_RESET_GATEWAY_USECASE";
    /**
     * Cancel, pause and resume of the job executor are three separate type strings, so a receiver
     * has to test for each one on its own.
     */
    public static final String DO_CANCEL_ALL_JOB_EXECUTOR_USECASE = "DO_CANCEL_ALL_JOB_EXECUTOR_USECASE";
    public static final String DO_SAVE_CONTROL_LIGHT_INFO_TO_DB_USECASE = "DO_SAVE_CONTROL_LIGHT_INFO_TO_DB_USECASE";
    public static final String DO_SAVE_FAVORITE_SETTING_USECASE = "DO_SAVE_FAVORITE_SETTING_USECASE";
    public static final String DO_SEARCHED_LIGHT_COUNT_USECASE = "DO_SEARCHED_LIGHT_COUNT_USECASE";
    public static final String DO_SEND_SESSION_KEY_USECASE = "DO_SEND_SESSION_KEY_USECASE";
    public static final String DO_STOP_SEARCHED_GATEWAY_USECASE = "DO_STOP_SEARCHED_GATEWAY_USECASE";
    public static final String DO_GET_SEARCHED_GATEWAY_USECASE = "DO_GET_SEARCHED_GATEWAY_USECASE";
    public static final String DO_UPDATE_APP_THEME_USECASE = "DO_UPDATE_APP_THEME_USECASE";
    public static final String DO_UPDATE_GATEWAY_REGISTERED_STATE_USECASE = "DO_UPDATE_GATEWAY_REGISTERED_STATE_USECASE";
    public static final String DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE = "DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE";
    public static final String DO_UPDATE_MODE_STATE_DB_USECASE = "DO_UPDATE_MODE_STATE_DB_USECASE";
    public static final String DO_UPDATE_SCHEDULE_TIMER_SCHEDULE_USECASE = "DO_UPDATE_SCHEDULE_TIMER_SCHEDULE_USECASE";
    public static final String DO_UPDATE_SCHEDULE_TIMER_SLEEP_USECASE = "DO_UPDATE_SCHEDULE_TIMER_SLEEP_USECASE";
    public static final String DO_UPDATE_SCHEDULE_TIMER_STATE_USECASE = "DO_UPDATE_SCHEDULE_TIMER_STATE_USECASE";
    public static final String DO_UPDATE_SCHEDULE_TIMER_WAKE_UP_USECASE = "DO_UPDATE_SCHEDULE_TIMER_WAKE_UP_USECASE";
    public static final String DO_UPDATE_WIDGET_ROOM_DB_USECASE = "DO_UPDATE_WIDGET_ROOM_DB_USECASE";
    public static final String DO_AUTHENTICATION_USER_USECASE = "DO_AUTHENTICATION_USER_USECASE";
    public static final String DO_PAUSE_JOB_EXECUTOR_USECASE = "DO_PAUSE_JOB_EXECUTOR_USECASE";
    public static final String DO_RESUME_JOB_EXECUTOR_USECASE = "DO_RESUME_JOB_EXECUTOR_USECASE";

    /**
     * Parameter
     */

    /**
     * Parameter - Edit Group, User Group
     */
    public static final String KEY_EDIT_GROUP_LIST_GID_MAP = "key_edit_group_list_gpos_map";
    /**
     * Bundle keys match only as exact, case-sensitive strings, and several values in this class
     * are not spelled like their field names. Readers and writers should therefore both go through
     * these constants rather than retyping a value from the field name.
     */
    public static final String KEY_EDIT_GROUP_LIST_CPOS_MAP = "key_edit_group_list_cpos_map";
    public static final String KEY_EDIT_GROUP_LIST_CNAME_MAP = "key_edit_group_list_cname_map";

    /**
     * The four user group keys are distinct strings, so all four arguments can sit in one Bundle
     * at once without overwriting each other.
     */
    public static final String KEY_EDIT_USER_GROUP_LIST_GID = "key_edit_user_group_list_gid";
    public static final String KEY_EDIT_USER_GROUP_LIST_GNAME = "key_edit_user_group_list_gname";
    public static final String KEY_EDIT_USER_GROUP_LIST_CNAME = "key_edit_user_group_list_cname";
    public static final String KEY_EDIT_USER_GROUP_LIST_CBULB = "key_edit_user_group_list_cbulb";

    /**
     * Parameter - User Authentication
     */
    public static final String KEY_AUTHENTICATION_USER_SETUP_CODE = "key_authentication_user_pincode";

    // Parameter - ActionMode(Control)
    // The shake key shares its value with the calling key
    public static final String KEY_CONTROL_MODE_CALLING_PARCELABLE = "key_control_mode_calling_usecase";
    /**
     * Every control mode key except the shake one has a value of its own. Custom, party and quick
     * arguments can therefore share a Bundle with the calling argument.
     */
    public static final String KEY_CONTROL_MODE_CUSTOM_PARCELABLE = "key_control_mode_custom_parcelable";
    public static final String KEY_CONTROL_MODE_PARTY_PARCELABLE = "key_control_mode_party_parcelable";
    /**
     * Besides its parcelable, the party request can take two further arguments, stored under
     * separate effect and value keys.
     */
    public static final String KEY_CONTROL_MODE_PARTY_EFFECT = "key_control_mode_party_effect";
    public static final String KEY_CONTROL_MODE_PARTY_VALUE = "key_control_mode_party_value";
    public static final String KEY_CONTROL_MODE_QUICK_PARCELABLE = "key_control_mode_quick_parcelable";
    /**
     * A Bundle keeps one value per key. Putting a shake argument and a calling argument into the
     * same Bundle keeps only the one put last, and either constant reads that value back.
     */
    public static final String KEY_CONTROL_MODE_SHAKE_PARCELABLE = "key_control_mode_calling_usecase";

    // Parameter - Action Identify(Control)
    public static final String KEY_CONTROL_BULB_IDENTIFY_ALL = "key_control_bulb_identify_all";
    /**
     * Identify arguments use three separate keys, so a sender may put any subset of them. A reader
     * has to cope with the ones that are absent, for which a Bundle getter returns null or the
     * supplied default.
     */
    public static final String KEY_CONTROL_BULB_IDENTIFY_GROUP = "key_control_bulb_identify_group";
    public static final String KEY_CONTROL_BULB_IDENTIFY_ID = "key_control_bulb_identify_id";

    // Parameter - Action Level(Control)
    public static final String KEY_CONTROL_BULB_LEVEL_ID = "key_control_bulb_level_id";
    /**
     * The id, group and dim values for a level request go under three distinct keys in the same
     * Bundle.
     */
    public static final String KEY_CONTROL_BULB_LEVEL_GROUP = "key_control_bulb_level_group";
    public static final String KEY_CONTROL_BULB_LEVEL_DIM = "key_control_bulb_level_dim";

    // Parameter - Action Power(Control)
    public static final String KEY_CONTROL_BULB_POWER_ID = "key_control_bulb_power_id";
    /**
     * All five power keys differ, including the upper-case id list key further down. A single
     * power request can therefore combine any of them in one Bundle.
     */
    public static final String KEY_CONTROL_BULB_POWER_USER_GROUP = "key_control_bulb_power_use_group";
    public static final String KEY_CONTROL_BULB_POWER_GROUP = "key_control_bulb_power_group";
    public static final String KEY_CONTROL_BULB_POWER_ON_OFF = "key_control_bulb_power_on_off";

    // Parameter - Action Control Bulb ID List(Control)
    public static final String KEY_CONTROL_BULB_POWER_ID_LIST = "KEY_CONTROL_BULB_POWER_ID_LIST";

    // Parameter - Schedule State Update
    public static final String KEY_UPDATE_SCHEDULE_TIMER_STATE_SID = "key_update_schedule_timer_state_sid";
    /**
     * A schedule state change carries its id and its action under two keys of the same Bundle.
     */
    public static final String KEY_UPDATE_SCHEDULE_TIMER_STATE_ACTION = "key_update_schedule_timer_state_action";

    // Parameter - Update Mode State
    public static final String KEY_UPDATE_MODE_STATE_DB_PARCELABLE = "key_update_smart_mode_state_db_parcelable";
    /**
     * The stored strings for both mode state keys differ from their field names, so only these
     * constants reliably reach the same entries.
     */
    public static final String KEY_UPDATE_MODE_STATE_DB_TYPE = "key_update_smart_mode_state_db_type";

    // Parameter - Save Control Light Info to DB
    public static final String KEY_SAVE_CONTROL_LIGHT_INFO_NAME_TO_DB_LIST = "key_save_control_light_info_name_to_db_list";
    /**
     * The six save keys are distinct strings, so one Bundle can hold every list for a single save
     * request without one list replacing another.
     */
    public static final String KEY_SAVE_CONTROL_LIGHT_INFO_TYPE_TO_DB_LIST = "key_save_control_light_info_type_to_db_list";
    public static final String KEY_SAVE_CONTROL_LIGHT_INFO_TO_DB_ID_LIST = "key_save_control_light_info_to_db_id_list";
    public static final String KEY_SAVE_CONTROL_LIGHT_INFO_PHOTO_TO_DB_LIST = "key_save_control_light_info_photo_to_db_list";
    public static final String KEY_SAVE_CONTROL_LIGHT_INFO_RECENT_TO_DB_LIST = "key_save_control_light_info_recent_to_db_list";
    public static final String KEY_SAVE_CONTROL_LIGHT_INFO_PRESET_TO_DB_LIST = "key_save_control_light_info_preset_to_db_list";

    // Parameter - Control Bulb Info
    public static final String KEY_CONTROL_BULB_INFO_ID = "key_control_bulb_info_id";
    public static final String KEY_CONTROL_BULB_INFO_NAME = "key_control_bulb_info_name";

    // Parameter - Control Bulb Color
    public static final String KEY_CONTROL_BULB_COLOR_RGB_LIST = "key_control_bulb_color_rgb";
    /**
     * RGB and temperature lists use different keys, so a sender can supply either one or both
     * alongside the group and the id list.
     */
    public static final String KEY_CONTROL_BULB_COLOR_TEMP_LIST = "key_control_bulb_color_temp";
    public static final String KEY_CONTROL_BULB_COLOR_GROUP = "key_control_bulb_color_group";
    public static final String KEY_CONTROL_BULB_COLOR_ID_LIST = "key_control_bulb_color_id_list";

    // Parameter - Get Group List
    public static final String KEY_GET_GROUP_LIST_FROM_DB_ORDER_BY = "KEY_GET_GROUP_LIST_FROM_DB_ORDER_BY";

    // Parameter - Edit Gateway Name
    public static final String KEY_EDIT_GATEWAY_NAME = "KEY_EDIT_GATEWAY_NAME";
    /**
     * The gateway name and the serial travel as two separate entries of the same Bundle.
     */
    public static final String KEY_EDIT_GATEWAY_SERIAL = "KEY_EDIT_GATEWAY_SERIAL";

    // Parameter - Get Gateway List From Server, Check Gateway Reboot
    public static final String KEY_GET_GATEWAY_LIST_FROM_SERVER_ID_LIST = "KEY_GET_GATEWAY_LIST_FROM_SERVER_ID_LIST";
    /**
     * This key sits under the same heading as the gateway list key but is a different string, so
     * the two never collide in one Bundle.
     */
    public static final String KEY_CHECK_GATEWAY_REBOOT_FOR_EBL_UPDATE = "KEY_CHECK_GATEWAY_REBOOT_FOR_EBL_UPDATE";

    // Parameter - Delete Schedule Timer
    public static final String KEY_DELETE_SCHEDULE_TIMER_SID_LIST = "key_delete_schedule_timer_sid_list";

    // Parameter - Schedule Timer Sleep
    public static final String KEY_UPDATE_SCHEDULE_TIMER_SLEEP_PARCELABLE = "key_update_schedule_timer_sleep_parcelable";

    // Parameter - Schedule Timer Wake Up
    public static final String KEY_UPDATE_SCHEDULE_TIMER_WAKE_UP_PARCELABLE = "key_update_schedule_timer_wake_up_parcelable";

    // Parameter - Schedule Timer Update Schedule
    public static final String KEY_UPDATE_SCHEDULE_TIMER_SCHEDULE_PARCELABLE = "key_update_schedule_timer_schedule_parcelable";

    // Parameter - Searched Light Count
    public static final String KEY_SEARCHED_LIGHT_COUNT_SEARCH_TIME = "KEY_SEARCHED_LIGHT_COUNT_SEARCH_TIME";

    // Parameter - Update App Theme State
    public static final String KEY_UPDATE_APP_THEME_ID = "KEY_UPDATE_APP_THEME_ID";

    // Parameter - Update Gateway Selected State
    public static final String KEY_UPDATE_GATEWAY_SELECTED_STATE_SERIAL = "KEY_UPDATE_GATEWAY_SELECTED_STATE_SERIAL";

    // Parameter - Reset Gateway DB (without it the selected gateway goes)
    public static final String KEY_RESET_GATEWAY_DB_SERIAL = "KEY_RESET_GATEWAY_DB_SERIAL";

    // Parameter - Change Bulb Info
    public static final String KEY_CHANGE_BULB_INFO_SHAPE_TYPE = "KEY_CHANGE_BULB_INFO_SHAPE_TYPE";
    /**
     * The shape type and the group id for a bulb info change use keys whose values match their
     * field names.
     */
    public static final String KEY_CHANGE_BULB_INFO_GID = "KEY_CHANGE_BULB_INFO_GID";

    // Parameter - Widget Room DB Update
    public static final String KEY_UPDATE_WIDGET_ROOM_DB_ID_LIST = "KEY_UPDATE_WIDGET_ROOM_DB_ID_LIST";
    /**
     * The widget room id list, id dim list and type are three distinct keys in one Bundle.
     */
    public static final String KEY_UPDATE_WIDGET_ROOM_DB_ID_DIM_LIST = "KEY_UPDATE_WIDGET_ROOM_DB_ID_DIM_LIST";
    public static final String KEY_UPDATE_WIDGET_ROOM_DB_TYPE = "KEY_UPDATE_WIDGET_ROOM_DB_TYPE";

    /**
     * The setup code number has its own key, separate from the authentication key above, so the
     * two do not overwrite each other if they share a Bundle.
     */
    public static final String KEY_CHECK_SETUP_CODE_NUMBER = "KEY_CHECK_SETUP_CODE_NUMBER";

    /**
     * Renaming a group needs both the id and the new name, each under its own key.
     */
    public static final String KEY_CHANGE_GROUP_NAME_GID = "KEY_CHANGE_GROUP_NAME_GID";
    public static final String KEY_CHANGE_GROUP_NAME_GNAME = "KEY_CHANGE_GROUP_NAME_GNAME";


    /**
     * Holds the request's arguments. The one-argument constructor creates it empty and the
     * two-argument one takes it as given. No code in this class assigns it after construction.
     */
    private Bundle bundle;

    /**
     * Starts with a new empty Bundle, so getBundle never returns null for events built this way,
     * and a sender can add arguments after construction.
     */
    public UseCaseEvent(String event) {
        super(event);
        this.bundle = new Bundle();
    }

    /**
     * Stores the caller's Bundle reference itself, not a copy. Later puts by the caller show up in
     * the event, and a null argument makes getBundle return null.
     */
    public UseCaseEvent(String event, Bundle bundle) {
        super(event);
        this.bundle = bundle;
    }

    /**
     * Returns the live Bundle rather than a copy. Anything put into it or removed from it changes
     * the arguments that every holder of this event sees.
     */
    public Bundle getBundle(){
        return this.bundle;
    }

}
