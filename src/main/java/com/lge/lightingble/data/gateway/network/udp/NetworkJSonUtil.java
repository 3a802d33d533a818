package com.lge.lightingble.data.gateway.network.udp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json Data make utility
 *
 */
public class NetworkJSonUtil {
    /**
     * Log tag of this class.
     */
    public static final String TAG = "NetworkJSonUtil";

    public static final int MESSAGE_TYPE_UNKNOWN             = -1; /**< unknown*/
    public static final int MESSAGE_TYPE_ROOM_LIST           = 0; /**< Room List*/
    public static final int MESSAGE_TYPE_ROOM_INFO           = 1; /**< Room Infomation*/
    public static final int MESSAGE_TYPE_BULB_LIST           = 2; /**< Bulb List*/
    public static final int MESSAGE_TYPE_BULB_INFO           = 3; /**< Bulb Infomation*/
    public static final int MESSAGE_TYPE_BULB_CONTROL        = 4; /**< Bulb Control*/
    public static final int MESSAGE_TYPE_PINCODE             = 5; /**< PINCode*/
    public static final int MESSAGE_TYPE_DEVICE_ID           = 6; /**< Device ID*/
    public static final int MESSAGE_TYPE_GET_GATEWAY_INFO    = 7; /**< Gateway Information*/
    public static final int MESSAGE_TYPE_SET_ARRANGE         = 8; /**< Arrange*/
    public static final int MESSAGE_TYPE_NEW_BULB_SEARCH_START    = 9; /**< New Bulb Search Start*/
    public static final int MESSAGE_TYPE_NEW_BULB_SEARCH_END      = 10; /**< New Bulb Search End*/
    public static final int MESSAGE_TYPE_NEW_BULB_FIND            = 11; /**< New Bulb Finding*/

    public static final int MESSAGE_TYPE_SECURITY_GET_PUBLIC_KEY        = 100;  /**< Get Public Key*/
    public static final int MESSAGE_TYPE_SECURITY_SET_AES_KEY           = 101;  /**< Set AES Key*/
    public static final int MESSAGE_TYPE_SECURITY_KEY_FAIL              = 102;  /**< Key Process Fail*/

    public static final int MESSAGE_TYPE_CONTROL_ON_OFF  = 200;  /**< Bulb On/Off */

    public static final int MESSAGE_TYPE_SEARCH_GATEWAY = 300; /**< Search Gateway for UDP*/

    public static final int MESSAGE_TYPE_UPDATE_NOTI_CONTROL = 310; /** bulb state update*/
    public static final int MESSAGE_TYPE_UPDATE_NOTI_ARRANGE  = 311;  /** bulb arrange update*/
    public static final int MESSAGE_TYPE_UPDATE_NOTI_OUT      = 312; /** bulb state controlout*/
    public static final int MESSAGE_TYPE_UPDATE_NOTI_ALARM        = 313;  /** bulb state alarm */

    /**
     * get retr command
     * @param jData JSONObject class
     * @return MESSAGE type
     */
    public static int getCmdTypeForUdp(JSONObject jData) {
        // Returns MESSAGE_TYPE_UNKNOWN for null input, for unmatched content and after any
        // JSONException.
        int retValue = MESSAGE_TYPE_UNKNOWN;

        if(jData == null) return retValue;

        try {
            // A gateway search reply is recognised only by having all three of the IP, device id
            // and factory type keys; this check runs before any cmd field is looked at.
            if(jData.has(NetworkJSonId.IP) && jData.has(NetworkJSonId.DEVICE_ID) && jData.has(NetworkJSonId.TYPE_FACTORY)) {
                retValue = MESSAGE_TYPE_SEARCH_GATEWAY;
            } else if(jData.has(NetworkJSonId.CMD)) {
                String cmd = jData.getString(NetworkJSonId.CMD);
                // Only a state cmd that also carries a type is classed as a control update; every
                // other cmd stays unknown.
                if(NetworkJSonId.STATE.equals(cmd) && jData.has(NetworkJSonId.TYPE)) {
                    jData.getString(NetworkJSonId.TYPE);
                    retValue = MESSAGE_TYPE_UPDATE_NOTI_CONTROL;
                }
            }
         } catch(JSONException e) {
            e.printStackTrace();
        }
        return retValue;
    }
    /**
     * get retr command
     * @param jData JSONObject class
     * @return MESSAGE type
     */
    public static int getCmdType(JSONObject jData) {
        // Classifies a gateway reply by its status code and the echoed request object; null input,
        // unmatched values and JSONException all give MESSAGE_TYPE_UNKNOWN.
        int retValue = MESSAGE_TYPE_UNKNOWN;
        if(jData == null)
            return retValue;

        try {
            int code = 0; // status code
            if(jData.has(NetworkJSonId.CODE)) {
                code = jData.getInt(NetworkJSonId.CODE);
            }

            // A status code of 1 or 11 is classed as a PIN code message before the request body is
            // read, so such a reply needs no request object; a missing code counts as 0 and falls
            // through.
            if(code == 1 || code == 11) {
                retValue = MESSAGE_TYPE_PINCODE;
                return retValue;
            }

            // getJSONObject throws JSONException when the request key is absent, so a reply
            // without a request object ends in the catch below and yields MESSAGE_TYPE_UNKNOWN.
            JSONObject request = jData.getJSONObject(NetworkJSonId.REQUEST);
            if(request != null) {
                // Each branch below matches the cmd, type and group values that the cmd* builders
                // in this class write, so a change to a builder's fields must be matched here.
                String cmd = request.getString(NetworkJSonId.CMD);
                if(NetworkJSonId.CMD_GET.equals(cmd)) {
                    String type = request.getString(NetworkJSonId.TYPE);
                    String group = null;
                    if(request.has(NetworkJSonId.GROUP)) {
                        group = request.getString(NetworkJSonId.GROUP);
                    }
                    // The group flag is compared as the TRUE and FALSE string constants, not as a
                    // JSON boolean; any other group value, or none, leaves the result as unknown.
                    if(NetworkJSonId.TYPE_ALL.equals(type)) {
                        if(NetworkJSonId.TRUE.equals(group)) {
                            retValue = MESSAGE_TYPE_ROOM_LIST;
                        } else {
                            if(NetworkJSonId.FALSE.equals(group)) {
                                retValue = MESSAGE_TYPE_BULB_LIST;
                            }
                        }
                    } else if(NetworkJSonId.TYPE_ONE.equals(type)) {
                        if(NetworkJSonId.TRUE.equals(group)) {
                            retValue = MESSAGE_TYPE_ROOM_INFO;
                        } else {
                            if(NetworkJSonId.FALSE.equals(group)) {
                                retValue = MESSAGE_TYPE_BULB_INFO;
                            }
                        }
                    } else if(NetworkJSonId.DEVICE_ID.equals(type)) {
                        retValue = MESSAGE_TYPE_DEVICE_ID;
                    } else if(NetworkJSonId.TYPE_GW_INFO.equals(type)) {
                        retValue = MESSAGE_TYPE_GET_GATEWAY_INFO;
                    } else if(NetworkJSonId.TYPE_NEW.equals(type)) {
                        retValue = MESSAGE_TYPE_NEW_BULB_FIND;
                    } else if(NetworkJSonId.TYPE_PUBLIC_KEY.equals(type)) {
                        retValue = MESSAGE_TYPE_SECURITY_GET_PUBLIC_KEY;
                    }
                } else if(NetworkJSonId.CMD_SET.equals(cmd)) {
                    String type = request.getString(NetworkJSonId.TYPE);
                    if(NetworkJSonId.AUTHENTICATION.equals(type)) {
                        retValue = MESSAGE_TYPE_PINCODE;
                    } else if(NetworkJSonId.TYPE_ARRANGE.equals(type)) {
                        retValue = MESSAGE_TYPE_SET_ARRANGE;
                    } else if(NetworkJSonId.TYPE_AES_KEY.equals(type)) {
                        retValue = MESSAGE_TYPE_SECURITY_SET_AES_KEY;
                    } else if(NetworkJSonId.TYPE_ONOFF.equals(type)) {
                        retValue = MESSAGE_TYPE_CONTROL_ON_OFF;
                    }
                } else if(NetworkJSonId.CMD_RETRIEVE.equals(cmd)) {
                    String type = request.getString(NetworkJSonId.TYPE);
                    // The retrieve command reads group with getString, so unlike the get branch a
                    // missing group throws and the result is unknown.
                    String group = request.getString(NetworkJSonId.GROUP);
                    if(NetworkJSonId.TYPE_ALL.equals(type)) {
                        if(NetworkJSonId.FALSE.equals(group)) {
                            retValue = MESSAGE_TYPE_BULB_LIST;
                        }
                    } else if(NetworkJSonId.TYPE_ONE.equals(type)) {

                    }
                }  else if(NetworkJSonId.SEARCH.equals(cmd)) {
                    // A positive time marks the start of a search and zero or less marks its end,
                    // matching cmdSearchBulb and cmdSearchAbort, which sends 0.
                    int time = request.getInt(NetworkJSonId.TIME);
                    if(time > 0) {
                        retValue = MESSAGE_TYPE_NEW_BULB_SEARCH_START;
                    } else {
                        retValue = MESSAGE_TYPE_NEW_BULB_SEARCH_END;
                    }
                }
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * get JSONObject from return data of gateway
     * @param jData return json data
     * @return JSONObject class
     */
    public static JSONObject getData(JSONObject jData) {

        // Returns null when parsing throws JSONException.
        JSONObject retValue = null;
        try {
            // jData must not be null; toString is called on it outside any null check, and the
            // resulting NullPointerException is not caught here.
            String decodingData = jData.toString();
            // When the text starts with '[', one character is dropped from each end before it is
            // parsed again as an object.
            if(decodingData.charAt(0) == '[') {
                decodingData = decodingData.substring(1, decodingData.length() - 1);
            }

            // Parsing the text builds a new object, so removing the request key below leaves the
            // caller's jData as it was.
            retValue = new JSONObject(decodingData);
            // The echoed request is removed so that callers see only the reply data.
            if(retValue != null && retValue.has(NetworkJSonId.REQUEST)) {
                retValue.remove(NetworkJSonId.REQUEST);
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * request to find bulb
     * @param time finding time
     * @return JSONObject class
     */
    public static JSONObject cmdSearchBulb(int time) {
        // Returns null if building the object throws JSONException; every cmd* builder here
        // follows this rule.
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.SEARCH);
            mainJson.put(NetworkJSonId.TIME, time);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to stop finding bulb
     * @return JSONObject class
     */
    public static JSONObject cmdSearchAbort() {
        // Abort is a search request with time 0, which getCmdType reads as search end.
        return cmdSearchBulb(0);
    }

    /**
     * request to room list
     * @return JSONObject class
     */
    public static JSONObject cmdRoomList() {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_GET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_ALL);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.TRUE);
            // The room list request always asks with the fixed id "1".
            mainJson.put(NetworkJSonId.ID, "1");
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to room information
     * @param groupId room id
     * @return JSONObject class
     */
    public static JSONObject cmdRoomInfo(String groupId) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_GET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_ONE);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.TRUE);
            mainJson.put(NetworkJSonId.ID, groupId);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request for bulb list
     * @param index request group list index
     * @return JSONObject class
     */
    public static JSONObject cmdBulbList(int index) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_GET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_ALL);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
            // The index selects which part of the bulb list the gateway returns.
            mainJson.put(NetworkJSonId.INDEX, index);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to bulb information
     * @param bulbId request bulb id
     * @return JSONObject class
     */
    public static JSONObject cmdBulbInfo(int bulbId) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_GET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_ONE);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
            mainJson.put(NetworkJSonId.ID, bulbId);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to bulb on/off
     * @param bulbId request bulb id
     * @param onoffValue bulb on/off
     * @return JSONObject class
     */
    public static JSONObject cmdBulbOnOff(int bulbId, boolean onoffValue) {
        // A group id of -1 selects the single bulb path.
        return cmdBulbControlOnOff(-1, bulbId, onoffValue);
    }
    /**
     * request to bulb group on/off
     * @param groupId request group id
     * @param onoffValue  group on/off
     * @return JSONObject class
     */
    public static JSONObject cmdRoomOnOff(int groupId, boolean onoffValue) {
        return cmdBulbControlOnOff(groupId, -1, onoffValue);
    }

    /**
     * request to all group on/off
     * @param onoffValue on/off
     * @return JSONObject class
     */
    public static JSONObject cmdALLOnOff(boolean onoffValue) {
        // Group id 0 is used to address every group at once.
        return cmdBulbControlOnOff(0, -1, onoffValue);
    }

    /**
     * request to bulb control
     * @param groupId request group (-1 is bulb only)
     * @param bulbId request bulb id (-1 bulb is group only)
     * @param onoffValue  on/off
     * @return JSONObject class
     */
    public static JSONObject cmdBulbControlOnOff(int groupId, int bulbId, boolean onoffValue) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_ONOFF);
            // Any group id other than -1 targets the group and bulbId is ignored; only -1 sends
            // bulbId with group FALSE.
            if(groupId != -1) {
                mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.TRUE);
                mainJson.put(NetworkJSonId.ID, groupId);
            } else {
                mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
                mainJson.put(NetworkJSonId.ID, bulbId);
            }
            mainJson.put(NetworkJSonId.ON, onoffValue ? NetworkJSonId.TRUE : NetworkJSonId.FALSE);

        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to room color loop
     * @param roomId request group (-1 is bulb only)
     * @param onoffValue color loop
     * @return JSONObject class
     */
    public static JSONObject cmdRoomControlColorLoop(int roomId, Boolean onoffValue) {
        return cmdBulbControlColorLoop(roomId, -1, onoffValue);
    }

    /**
     * request to bulb color loop
     * @param bulbId bulb id (-1 group)
     * @param onoffValue color orop
     * @return JSONObject class
     */
    public static JSONObject cmdBulbControlColorLoop(int bulbId, Boolean onoffValue) {
        return cmdBulbControlColorLoop(-1, bulbId, onoffValue);
    }

    /**
     * request to color loop control
     * @param groupId request group(-1 is bulb only)
     * @param bulbId request bulb(-1 is group only)
     * @param onoffValue color loop
     * @return JSONObject class
     */
    private static JSONObject cmdBulbControlColorLoop(int groupId, int bulbId, Boolean onoffValue) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_COLOR_LOOP);
            // As in on/off control, any group id other than -1 wins over bulbId.
            if(groupId != -1) {
                mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.TRUE);
                mainJson.put(NetworkJSonId.ID, groupId);
            } else {
                mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
                mainJson.put(NetworkJSonId.ID, bulbId);
            }
            // onoffValue is unboxed here, so a null Boolean throws NullPointerException, which the
            // JSONException catch does not handle.
            if(onoffValue) {
                mainJson.put(NetworkJSonId.ON, NetworkJSonId.TRUE);
            } else {
                mainJson.put(NetworkJSonId.ON, NetworkJSonId.FALSE);
            }
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to Brightness level control
     * @param roomId request group id (-1 is bulb only)
     * @param level Brightness level
     * @return JSONObject class
     */
    public static JSONObject cmdRoomControlDimm(int roomId, int level) {
        return cmdBulbControlDimm(roomId, -1, level);
    }

    /**
     * request to Brightness level control
     * @param bulbId request bulb id (-1 is group only)
     * @param level Brightness level
     * @return JSONObject class
     */
    public static JSONObject cmdBulbControlDimm(int bulbId, int level) {
        return cmdBulbControlDimm(-1, bulbId, level);
    }

    /**
     * request to Brightness level control
     * @param groupId request group id (-1 is bulb only)
     * @param bulbId request bulb id (-1 is group only)
     * @param level Brightness level
     * @return JSONObject class
     */
    private static JSONObject cmdBulbControlDimm(int groupId, int bulbId, int level) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_BRIGHT);
            // As in on/off control, any group id other than -1 wins over bulbId; level is passed
            // on unchanged.
            if(groupId != -1) {
                mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.TRUE);
                mainJson.put(NetworkJSonId.ID, groupId);
            } else {
                mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
                mainJson.put(NetworkJSonId.ID, bulbId);
            }
            mainJson.put(NetworkJSonId.LEVEL, level);

        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to Curtesy Mode
     * @param bulbId request bulb id
     * @return JSONObject class
     */
    public static JSONObject cmdBulbModeCurtesy(int bulbId) {
        // Courtesy mode is sleep mode with a fixed 600 seconds, sent as a transition time of 6000.
        return cmdBulbModeSleep(bulbId, 600);
    }

    /**
     * request to Sleep Mode
     * @param bulbId request bulb id
     * @param  sec  time(s)
     * @return JSONObject class
     */
    public static JSONObject cmdBulbModeSleep(int bulbId, int sec) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.SLEEP);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
            mainJson.put(NetworkJSonId.ID, bulbId);
            // The gateway field is written in tenths of a second: sec 600 becomes 6000.
            mainJson.put(NetworkJSonId.TR_TIME, sec * 10);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to Alarm Mode
     * @param bulbId request bulb id
     * @param  sec  time(s)
     * @return JSONObject class
     */
    public static JSONObject cmdBulbModeAlarm(int bulbId, boolean isSystem, int dayOfWeek, String onTime, int colorTemp, int sec) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.ALARM);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
            mainJson.put(NetworkJSonId.ID, bulbId);
            mainJson.put(NetworkJSonId.DAY_OF_WEEK, dayOfWeek);
            mainJson.put(NetworkJSonId.ON_TIME, onTime);
            // The alarm always sends level 70 and on set to TRUE; the caller chooses only the
            // days, on time, colour temperature and transition time.
            mainJson.put(NetworkJSonId.LEVEL, 70);
            mainJson.put(NetworkJSonId.ACTOR, isSystem ? NetworkJSonId.SYSTEM : NetworkJSonId.USER);
            mainJson.put(NetworkJSonId.ON, NetworkJSonId.TRUE);
            mainJson.put(NetworkJSonId.COLOR_TEMPERATURE, colorTemp);
            // Transition time is sec times 10, as in sleep mode; for example, 30 seconds is sent
            // as 300.
            mainJson.put(NetworkJSonId.TR_TIME, sec * 10);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to Alarm Mode Off
     * @param bulbId request bulb id
     * @return JSONObject class
     */
    public static JSONObject cmdBulbModeAlarmOff(int bulbId, boolean isSystem) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.ALARM_OFF);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
            mainJson.put(NetworkJSonId.ACTOR, isSystem ? NetworkJSonId.SYSTEM : NetworkJSonId.USER);
            mainJson.put(NetworkJSonId.ID, bulbId);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to Random Mode
     * @param bulbId request bulb id
     * @return JSONObject class
     */
    public static JSONObject cmdBulbModeRandom(int bulbId, int dayOfWeek, boolean isRandom, boolean isSystem, String onTime, String offTime, int sec) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.OUT);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
            mainJson.put(NetworkJSonId.ID, bulbId);
            mainJson.put(NetworkJSonId.DAY_OF_WEEK, dayOfWeek);
            // The random flag is put as a JSON boolean, while the on flag uses the TRUE string
            // constant.
            mainJson.put(NetworkJSonId.RANDOM, isRandom);
            mainJson.put(NetworkJSonId.ON_TIME, onTime);
            mainJson.put(NetworkJSonId.OFF_TIME, offTime);
            mainJson.put(NetworkJSonId.ACTOR, isSystem ? NetworkJSonId.SYSTEM : NetworkJSonId.USER);
            mainJson.put(NetworkJSonId.ON, NetworkJSonId.TRUE);
            // A sec of -1 leaves out the transition time, so the gateway gets no such field.
            if(sec != -1) {
                mainJson.put(NetworkJSonId.TR_TIME, sec * 10);
            }
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to Random Mode Off
     * @param bulbId request bulb id
     * @return JSONObject class
     */
    public static JSONObject cmdBulbModeRandomOff(int bulbId, boolean isSystem) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.OUT_OFF);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
            mainJson.put(NetworkJSonId.ACTOR, isSystem ? NetworkJSonId.SYSTEM : NetworkJSonId.USER);
            mainJson.put(NetworkJSonId.ID, bulbId);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to Reading Mode
     * @param bulbId request bulb id
     * @param  colorTemp color temperature
     * @return JSONObject class
     */
    public static JSONObject cmdBulbModeReading(int bulbId, int colorTemp) {
        // Reading mode is only a colour temperature command for one bulb.
        return cmdBulbControlColorTemperature(bulbId, colorTemp);
    }

    /**
     * request to bulb color control
     * @param bulbId request bulb id
     * @param redValue red value (0x00~0xFF)
     * @param greenValue green value (0x00~0xFF)
     * @param blueValue blue value (0x00~0xFF)
     * @return JSONObject class
     */
    public static JSONObject cmdBulbControlColor(int bulbId, int redValue, int greenValue, int blueValue) {
        return cmdBulbControlColor(-1, bulbId, redValue, greenValue, blueValue);
    }
    /**
     * request to room color control
     * @param groupId request  group id(-1 is bulb only)
     * @param redValue red value (0x00~0xFF)
     * @param greenValue green value (0x00~0xFF)
     * @param blueValue blue value (0x00~0xFF)
     * @return JSONObject class
     */
    public static JSONObject cmdRoomControlColor(int groupId, int redValue, int greenValue, int blueValue) {
        return cmdBulbControlColor(groupId, -1, redValue, greenValue, blueValue);
    }

    /**
     * request to color control
     * @param groupId request group(-1 is bulb only)
     * @param bulbId request bulb id(-1 is gropu only)
     * @param redValue red value (0x00~0xFF)
     * @param greenValue green value (0x00~0xFF)
     * @param blueValue blue value (0x00~0xFF)
     * @return JSONObject class
     */
    private static JSONObject cmdBulbControlColor(int groupId, int bulbId, int redValue, int greenValue, int blueValue) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_COLOR);
            // As in on/off control, any group id other than -1 wins over bulbId.
            if(groupId != -1) {
                mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.TRUE);
                mainJson.put(NetworkJSonId.ID, groupId);
            } else {
                mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
                mainJson.put(NetworkJSonId.ID, bulbId);
            }
            // Each channel is written as lower-case hex with at least two digits: 255, 128, 0
            // gives "ff8000". A value above 0xFF adds digits (256 gives "100"), and a negative
            // value prints as its 32-bit two's complement, so callers must keep each channel in 0
            // to 255.
            mainJson.put(NetworkJSonId.RGB, String.format("%02x%02x%02x",redValue,greenValue,blueValue));

        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to room color temperature control
     * @param  groupId  request group id(-1 is bulb only)
     * @param  colorTemp color temperature
     * @return JSONObject class
     */
    public static JSONObject cmdRoomControlColorTemperature(int groupId, int colorTemp) {
        return cmdBulbControlColorTemperature(groupId, -1, colorTemp);
    }
    /**
     * request to color temperature
     * @param bulbId request bulb id
     * @param colorTemp color temperature
     * @return JSONObject class
     */
    public static JSONObject cmdBulbControlColorTemperature(int bulbId, int colorTemp) {
       return cmdBulbControlColorTemperature(-1, bulbId, colorTemp);
    }

    /**
     * request to color temperature control
     * @param groupId  request  group(-1 is bulb only)
     * @param bulbId request bulb(-1 is group only)
     * @param colorTemp color temperature
     * @return JSONObject class
     */
    private static JSONObject cmdBulbControlColorTemperature(int groupId, int bulbId, int colorTemp) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_COLOR_TEMP);
            // As in on/off control, any group id other than -1 wins over bulbId.
            if(groupId != -1) {
                mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.TRUE);
                mainJson.put(NetworkJSonId.ID, groupId);
            } else {
                mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
                mainJson.put(NetworkJSonId.ID, bulbId);
            }
            mainJson.put(NetworkJSonId.COLOR_TEMPERATURE, colorTemp);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to find the bulb
     * @param bulbId request bulb id
     * @param time time
     * @return JSONObject class
     */
    public static JSONObject cmdBulbControlIdentify(int bulbId, int time) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_IDENTIFY);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
            mainJson.put(NetworkJSonId.ID, bulbId);
            // Time is sent multiplied by 10; a time of 5 is sent as 50.
            mainJson.put(NetworkJSonId.TIME, time * 10);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to ring the bulb
     * @param bulbId request bulb id
     * @param time time
     * @return JSONObject class
     */
    public static JSONObject cmdRingNoti(int bulbId, int time) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_RING);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
            mainJson.put(NetworkJSonId.ID, bulbId);
            // Time is sent multiplied by 10, the same scaling as identify.
            mainJson.put(NetworkJSonId.TIME, time * 10);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to edit bulb name
     * @param bulbId request bulb id
     * @param bulbName edit bulb name
     * @return JSONObject class
     */
    public static JSONObject cmdEditBulbName(int bulbId, String bulbName) {
        // -1 for room and shape keeps those fields out of the request.
        return cmdEditBulbInfo(bulbId, bulbName, -1, -1);
    }

    /**
     * request to edit bulb room
     * @param bulbId request bulb id
     * @param roomId move room id
     * @return JSONObject class
     */
    public static JSONObject cmdEditBulbRoom(int bulbId, int roomId) {
        // A null name and -1 shape send only the room change.
        return cmdEditBulbInfo(bulbId, null, roomId, -1);
    }

    /**
     * request to bulb shapetype
     * @param bulbId request bulb id
     * @param shapeType edit shape type
     * @return JSONObject class
     */
    public static JSONObject cmdEditBulbShapeType(int bulbId, int shapeType) {
        // A null name and -1 room send only the shape change.
        return cmdEditBulbInfo(bulbId, null, -1, shapeType);
    }

    /**
     * request to edit room name
     * @param roomId request edit room id
     * @param roomName edit room name
     * @return JSONObject class
     */
    public static JSONObject cmdEditRoomName(int roomId, String roomName) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            // Room rename uses the same arrange type as bulb edits, with group set to TRUE.
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_ARRANGE);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.TRUE);
            mainJson.put(NetworkJSonId.ID, roomId);
            mainJson.put(NetworkJSonId.NAME, roomName);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to edit bulb information
     * @param bulbId request bulb id
     * @param bulbName edit bulb name
     * @param roomId move room id
     * @param shapeType edit shape type
     * @return JSONObject class
     */
    public static JSONObject cmdEditBulbInfo(int bulbId, String bulbName, int roomId, int shapeType) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_ARRANGE);
            mainJson.put(NetworkJSonId.GROUP, NetworkJSonId.FALSE);
            mainJson.put(NetworkJSonId.ID, bulbId);
            // A null or empty name is left out, so the gateway name of the bulb is not changed by
            // it.
            if(bulbName != null && bulbName.equals("") == false)
                mainJson.put(NetworkJSonId.NAME, bulbName);
            // Only a room id of 0 or more is sent, and it is sent as a string rather than a
            // number; -1 means keep the room.
            if(roomId > -1)
                mainJson.put(NetworkJSonId.GROUP_ID, String.valueOf(roomId));

            // Only a shape type of 0 or more is sent; -1 means keep the shape.
            if(shapeType > -1)
                mainJson.put(NetworkJSonId.SHAPE_TYPE, shapeType);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * parser get device id
     * @param jData json data
     * @return device id
     */
    public static String parserGetDeviceId(JSONObject jData) {
        // Returns null for null input or when the device id key is missing.
        String retValue = null;

        if(jData != null) {
            try {
                retValue = jData.getString(NetworkJSonId.DEVICE_ID);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        return retValue;
    }

    /**
     * request to get device id
     * @return JSONObject class
     */
    public static JSONObject cmdGetDeviceId() {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_GET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.DEVICE_ID);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * parser get gateway name
     * @param jData json data
     * @return gateway name
     */
    public static String parserGetGatewayName(JSONObject jData) {
        // Returns null for null input or when the gateway name key is missing.
        String retValue = null;

        if(jData != null) {
            try {
                retValue = jData.getString(NetworkJSonId.GW_NAME);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        return retValue;
    }

    /**
     * request to gateway information
     * @return JSONObject class
     */
    public static JSONObject cmdGetGatewayInfo() {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_GET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_GW_INFO);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to set gateway name
     * @param gatewayName set name
     * @return JSONObject class
     */
    public static JSONObject cmdSetGatewayName(String gatewayName) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_GW_INFO);
            mainJson.put(NetworkJSonId.GW_NAME, gatewayName);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to set session id
     * @return JSONObject class
     */
    public static JSONObject cmdSetSessionId(String deviceId, String session_id) {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_SESSION);
            // The device id is sent under the user id key.
            mainJson.put(NetworkJSonId.USERID,deviceId);
            // The session id is stored under the same key string as the session type value.
            mainJson.put(NetworkJSonId.TYPE_SESSION, session_id);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to parser new bulb search
     * @param jData json data
     * @return new bulb search information
     */
    public static SearchNewBulbInfo parserNewBulbInfo(JSONObject jData) {
        SearchNewBulbInfo retValue = null;

        // Missing keys keep their defaults of 0 and false; only the TRUE string counts as true.
        int count = 0;
        boolean searching = false;
        boolean networkSetup = false;
        if(jData != null) {
            try {
                if(jData.has(NetworkJSonId.COUNT)) {
                    count = jData.getInt(NetworkJSonId.COUNT);
                }
                if(jData.has(NetworkJSonId.SEARCHING)) {
                    String value = jData.getString(NetworkJSonId.SEARCHING);
                    searching = NetworkJSonId.TRUE.equals(value);
                }
                if(jData.has(NetworkJSonId.NETWORK_SETUP)) {
                    String value = jData.getString(NetworkJSonId.NETWORK_SETUP);
                    networkSetup = NetworkJSonId.TRUE.equals(value);
                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
            // An object is built even after a JSONException, holding whatever values were read
            // before it; null is returned only for null input.
            retValue = new SearchNewBulbInfo(count, searching, networkSetup);
        }
        return retValue;
    }

    /**
     * request to new bulb information
     * @return new bulb information
     */
    public static JSONObject cmdNewBulbCount() {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_GET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_NEW);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to gateway superuser
     * @return JSONObject class
     */
    public static JSONObject cmdSuperUserMode() {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            // This type is given as a literal string, not as a NetworkJSonId constant.
            mainJson.put(NetworkJSonId.TYPE, "superuser");
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * request to gateway factory reset
     * @return JSONObject class
     */
    public static JSONObject cmdGatewayReset() {
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put(NetworkJSonId.CMD, NetworkJSonId.CMD_SET);
            mainJson.put(NetworkJSonId.TYPE, NetworkJSonId.TYPE_FACTORY_GW);
        } catch(JSONException e) {
            e.printStackTrace();
            mainJson = null;
        }
        return mainJson;
    }

    /**
     * Holds the parsed result of a new bulb search; the values are fixed when it is built.
     */
    static public class SearchNewBulbInfo {
        private int mCount = 0;
        private boolean bSearching = false;
        private boolean bNetworkSetup = false;
        SearchNewBulbInfo(int count, boolean searching, boolean networkSetup) {
            this.mCount = count;
            this.bSearching = searching;
            this.bNetworkSetup = networkSetup;
        }

        public int getCount() {
            return mCount;
        }

        public boolean isNetworkSetup() {
            return bNetworkSetup;
        }

        public boolean isSearching() {
            return bSearching;
        }
    }
}
