/*
 * Public string constants with no behavior, grouped as message field keys, the values for the cmd
 * and type fields, schedule field keys, and boolean words written as text. Each is a compile-time
 * constant, so Java copies its value into any class that uses it, and a changed value only takes
 * effect once those classes are recompiled.
 */
package com.lge.lightingble.data.gateway.command;

public class Request {
    // method
    static final public String METHOD = "method";
    /**
     * These two keys sit beside METHOD, and their text matches the first part of the publickey and
     * aeskey type values below.
     */
    static final public String METHOD_PKEY = "pkey";
    static final public String METHOD_AKEY = "akey";

    /**
     * Field names for the request body; each holds the exact lowercase text except TR_TIME, so a
     * key has to be matched exactly as written here.
     */
    static final public String GW_NAME = "gwname";
    static final public String TYPE = "type";
    static final public String CMD = "cmd";
    static final public String ON = "on";
    static final public String CT = "ct";
    static final public String GID = "gid";
    static final public String USERID = "userid";
    static final public String PLOAD = "pload";
    static final public String RGB = "rgb";
    static final public String IDS = "ids";
    static final public String ID = "id";
    static final public String SID = "sid";
    static final public String HUE = "hue";
    static final public String SAT = "sat";
    static final public String LEVEL = "level";
    static final public String MODE = "mode";
    static final public String RANDOM = "random";
    static final public String ISSUE_ID = "issueid";
    static final public String PINCODE = "pincode";
    /**
     * This is the only key with an uppercase letter, so code that lowercases keys before a lookup
     * would not match it.
     */
    static final public String TR_TIME = "trTime";
    static final public String NAME = "name";
    static final public String GROUP = "group";
    static final public String SERVER_DEVICE_ID = "serverdeviceid";

    /**
     * Verbs for the CMD field: set changes state, get reads it, and search starts a discovery.
     */
    static final public String CMD_SET = "set";
    static final public String CMD_GET = "get";
    static final public String CMD_SEARCH = "search";
    /**
     * Values for the TYPE field, which choose what a CMD acts on, such as brightness, colour, a
     * schedule or a key exchange.
     */
    static final public String TYPE_GW_INFO = "gwinfo";
    static final public String TYPE_IDENTIFY = "identify";
    static final public String TYPE_BRIGHT = "bright";
    static final public String TYPE_ALL = "all";
    static final public String TYPE_COLOR = "color";
    static final public String TYPE_COLOR_TEMP = "colortemp";
    static final public String TYPE_FACTORY_GW = "factorygw";
    static final public String TYPE_NEW = "new";
    static final public String TYPE_ONE = "one";
    static final public String TYPE_RING = "ring";
    /**
     * Its text matches SETUP_CODE below, so one string serves both as a type value and as a field
     * key.
     */
    static final public String TYPE_SETUP_CODE = "setupcode";
    static final public String TYPE_PUBLIC_KEY = "publickey";
    static final public String TYPE_AES_KEY = "aeskey";
    static final public String TYPE_ARRANGE = "arrange";
    static final public String TYPE_SCHEDULE_DELETE = "scheduledelete";
    static final public String TYPE_SCHEDULE_ACTION = "scheduleaction";
    static final public String TYPE_CONFIGURATION = "config";
    static final public String TYPE_SCHEDULE = "schedule";
    static final public String TYPE_AUTHTICATION = "authentication";
    static final public String TYPE_SESSION = "sessionid";
    static final public String TYPE_ON_OFF = "onoff";
    static final public String TYPE_OTA = "ota";

    /**
     * Keys for schedule and arrangement entries, including the start and end dates, on and off
     * times, and days of the week.
     */
    static final public String INDEX = "index";
    static final public String SHAPE_TYPE = "shapetype";
    static final public String KEY = "key";
    static final public String ON_TIME = "ontime";
    static final public String OFF_TIME = "offtime";
    static final public String S_DATE = "sdate";
    static final public String E_DATE = "edate";
    static final public String TIME = "time";
    static final public String DAY_OF_WEEK = "dayofweek";

    static final public String SETUP_CODE = "setupcode";

    /**
     * These are the words true and false as strings, for fields that carry booleans as text rather
     * than as JSON booleans.
     */
    static final public String TRUE = "true";
    static final public String FALSE = "false";
}
