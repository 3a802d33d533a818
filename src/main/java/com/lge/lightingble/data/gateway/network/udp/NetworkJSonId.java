/*
 * Collects the JSON keys and fixed values exchanged with the gateway, along with numeric codes for
 * device types, pincode results and weekdays. Message builders and parsers can then share one
 * spelling of each. The class holds only values and has no methods.
 */
package com.lge.lightingble.data.gateway.network.udp;

public class NetworkJSonId {

	public static String CMD = "cmd";
	public static String CMD_GET = "get";
	public static String CMD_SET = "set";
	/**
	 * The name and the value are spelled differently; the value, "retrive", is the text a message
	 * carries.
	 */
	public static String CMD_RETRIEVE = "retrive";
	
	public static String GROUP = "group";
	
	public static String TYPE = "type";
	public static String TYPE_ALL = "all";
	public static String TYPE_ONE = "one";
	
	public static String TYPE_ONOFF = "onoff";
	public static String TYPE_BRIGHT = "bright";
	public static String TYPE_COLOR = "color";
	public static String TYPE_COLOR_TEMP = "colortemp";
	public static String TYPE_COLOR_LOOP = "colorloop";
	public static String TYPE_IDENTIFY = "identify";
	public static String TYPE_RING = "ring";
	public static String TYPE_ARRANGE = "arrange";
    public static String TYPE_SESSION = "sessionid";
	
	public static String TYPE_GW_INFO = "gwinfo";
	public static String TYPE_NEW = "new";
	public static String TYPE_NEW_GROUP = "newgroup";

	public static String TYPE_PUBLIC_KEY = "publickey";
	public static String TYPE_AES_KEY = "aeskey";

	public static String TYPE_FACTORY_GW = "factorygw";
	public static String TYPE_FACTORY = "factory";
	public static String CLOUD = "cloud";
	public static String FACTORY_RESET = "factoryReset";
	
	public static String ROLE = "role";
	public static String DEVICE_ID = "deviceid";
    public static String IP = "ip";
	public static String VER = "ver";
	public static String ZVER = "zver";
	/**
	 * JSON keys are case-sensitive, so "Version" here and "ver" above are two distinct keys.
	 */
	public static String Version = "Version";
	public static String FW = "fw";
	public static String USERID = "userid";
	public static String GW_NAME = "gwname";
	public static String SCHEDULE = "schedule";
	/**
	 * This shares the value "na" with NOT_APPLICABLE, so a check against either one matches the
	 * same text.
	 */
	public static String SCHEDULE_NONE = "na";
	public static String MODE = "mode";
	public static String SLEEP = "sleep";
	public static String ALARM = "alarmon";
	public static String ALARM_OFF = "alarmOff";
	public static String OUT = "outon";
	public static String OUT_OFF = "outOff";
	public static String USER = "user";
	public static String SYSTEM = "system";
	public static String ACTOR = "actor";
	public static String RANDOM = "random";
	public static String TRIGGER_ID = "triggerid";
	public static String DAY_OF_WEEK = "dayofweek";
	
	public static String ON = "on";
	public static String LEVEL = "level";
	public static String RGB = "rgb";
	public static String ID = "id";
	public static String INDEX = "index";
	public static String NAME = "name";
	
	public static String LIGHTS = "lights";
	public static String SHAPE_TYPE = "shapetype";
	public static String REACHABLE = "reachable";
	public static String STATE = "state";
	public static String SW_VER = "swver";
	
	public static String COLOR_TEMPERATURE = "ct";
	public static String TIME = "time";
	public static String TR_TIME = "trTime";
	public static String ON_TIME = "ontime";
	public static String OFF_TIME = "offtime";
	public static String DAY_LIGHT = "daylight";
	public static String GMT = "gmt";
	public static String SYSTEM_TIME = "systime";
	
	public static String PRE_GROUP = "preGroup";
	public static String DEVICE_TYPE = "devicetype";
	
	/**
	 * Device types run consecutively from 256 to 263, so a type code outside that range matches
	 * none of these constants.
	 */
	public static final int BULB_DEVICE_TYPE_ON_OFF_LIGHT = 256;
	public static final int BULB_DEVICE_TYPE_DIMMABLE_LIGHT = 257;
	public static final int BULB_DEVICE_TYPE_COLOR_DIMMABLE_LIGHT = 258;
	public static final int BULB_DEVICE_TYPE_ON_OFF_SWITCH = 259;
	public static final int BULB_DEVICE_TYPE_DIMMER_SWITCH = 260;
	public static final int BULB_DEVICE_TYPE_COLOR_DIMMER_SWITCH = 261;
	public static final int BULB_DEVICE_TYPE_LIGHT_SENSOR = 262;
	public static final int BULB_DEVICE_TYPE_OCCUPANCY_SENSOR = 263;
	
	public static String SEARCH = "search"; 
	public static String MORE = "more";
	/**
	 * The end marker is held as the text "255", not as an int.
	 */
	public static String MORE_END = "255";
	public static String GROUP_ID = "gid";
	/**
	 * Error code 10 sits here apart from the pincode result codes, which appear further down.
	 */
	public static final int ERROR_CODE_INVALID_ID = 10;
	public static String NOT_APPLICABLE = "na";
	
	public static String TRUE = "true";
	public static String FALSE = "false";
	
	public static String REQUEST = "request";
	
	public static String KEY_CMDOPT = "cmdopt";
	public static String KEY_VALUE = "value";
	public static String KEY_CONFIG = "config";
	public static String KEY_CONTROL = "control";
	
	public static String AUTHENTICATION = "authentication";
	public static String PINCODE = "pincode";
	public static String SUCCESS = "success";
	public static String ERROR = "error";
	public static String CODE = "code";
	public static String DESCRIPTION = "description";

	public static String COUNT = "count";
	
	public static String SEARCHING = "searching";
	public static String NETWORK_SETUP = "networksetup";
	public static String NETWORK_STATE = "network";
	
	/**
	 * Pincode results: 0 means success, and 1 and 11 are the two named failures.
	 */
	public static final int PINCODE_SUCCESS = 0;
	public static final int ERROR_CODE_PINCODE_UNATHORIZED_USER = 1;
	public static final int ERROR_CODE_PINCODE_INVALID_PASSWORD = 11;

	/**
	 * Each day is a distinct bit, so days combine with OR: Monday plus Wednesday is 0x02 | 0x08 =
	 * 0x0A, and all seven days give 0x7F.
	 */
	public static final byte DAY_TYPE_SUN = 0x01;
	public static final byte DAY_TYPE_MON = 0x02;
	public static final byte DAY_TYPE_TUE = 0x04;
	public static final byte DAY_TYPE_WED = 0x08;
	public static final byte DAY_TYPE_THU = 0x10;
	public static final byte DAY_TYPE_FRI = 0x20;
	public static final byte DAY_TYPE_SAT = 0x40;

	/**
	 * The index follows the week from Sunday at 0 to Saturday at 6, so DAY_VALUE[d] turns a
	 * Sunday-first day number into its bit.
	 */
	public static final byte[] DAY_VALUE = {
		  DAY_TYPE_SUN
		, DAY_TYPE_MON
		, DAY_TYPE_TUE
		, DAY_TYPE_WED
		, DAY_TYPE_THU
		, DAY_TYPE_FRI
		, DAY_TYPE_SAT
	};
	
	public static String METHOD = "method";
	public static String A_KEY = "akey";
	public static String P_KEY = "pkey";
	public static String ISSUE_ID = "issueid";

	public static String PLOAD = "pload";
	public static String EVAL = "eval";
	public static String NVAL = "nval";
	public static String KEY = "key";
	public static String IV = "iv";

	public static String PASSWORD = "password";
	public static String OLD_PASSWORD = "oldpwd";
	public static String NEW_PASSWORD = "newpwd";

	public static String RETURN_CODE_NAME = "ReturnCode";
	/**
	 * The success code is the four-character string "0000", so "0" or a numeric 0 does not equal
	 * it.
	 */
	public static String RETURN_CODE_SUCCESS = "0000";
	public static String ENCODING_FORMAT_NAME = "Format";
	public static String ENCODING_FORMAT_B64 = "B64";
	public static String DATA_NAME = "Data";


	public static String OTA = "OTA";
	public static String bulbupdate = "bulbupdate";

}
