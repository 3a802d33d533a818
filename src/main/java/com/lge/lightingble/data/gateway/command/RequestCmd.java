/*
 * Builds the JSON request messages a client sends to a lighting gateway, in two forms. Most
 * builders fill a flat command object (cmd, type and target fields), AES-encrypt its text with the
 * SecretKeySpec and IV held by a SecurityClient, Base64-encode the result and wrap it with
 * packSecurityCmd in an "akey" envelope that carries the issue id, returned as a UTF-8
 * application/json Retrofit TypedInput. The AES key itself travels through createSetAESKeyCmd,
 * encrypted with RSA under the client's public key and wrapped by packPKeyCmd in a "pkey"
 * envelope. createGetPublicKey and createEditGatewayName send plain, unwrapped JSON bodies. The
 * builders ending in ForLmc skip encryption and return a JSONObject that nests the same command
 * under request.cmd beside a fixed msgId.
 */
package com.lge.lightingble.data.gateway.command;

import android.graphics.Color;
import android.util.Base64;
import android.util.Log;

import com.lge.lightingble.data.gateway.security.SecurityClient;

import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Pure factory: every method creates fresh JSONObjects on each call and reads or writes no
 * instance state, so calls are independent of each other and of their order.
 */
public class RequestCmd {
    /**
     * Fully qualified class name, used as the tag for every Log.i call here so that the output of
     * all builders shares one filter key.
     */
    private static final String TAG = RequestCmd.class.getName();

    /**
     * Create Get Gateway info Command for local LMC.
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createGetGwInfoCmdForLmc() {
        // Stays null until the whole nested message is built, so a put that throws makes the
        // caller get null rather than a half-filled object.
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        try {
            // Innermost layer, the command itself, uses the same cmd and type keys as the
            // encrypted builders.
            cmdJson.put("cmd", "get");
            cmdJson.put("type", "gwinfo");

            requestJson.put("cmd", cmdJson);
            // The msgId is one fixed literal shared by every ForLmc builder, so it never tells one
            // request from another.
            requestJson.put("msgId", "2d81b91940c8d8ba");

            // Outer layer; the finished message has the shape
            // {"request":{"cmd":{"cmd":"get","type":"gwinfo"},"msgId":...}}.
            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createGetOneGroupCmdForLmc : " + msgIdJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  json;
    }

    /**
     * Create Public key Command
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createGetPublicKey() {
        // Null is returned only if building the body throws; getBytes("UTF-8") declares
        // UnsupportedEncodingException, which the catch absorbs, but UTF-8 is a charset every Java
        // runtime must support.
        TypedByteArray body = null;
        JSONObject json = new JSONObject();
        try {
            // Unlike the secure builders, this body has no envelope and no encryption, and it
            // takes no SecurityClient, so it can be built without any key material.
            json.put("cmd", "get");
            json.put("type", "publickey");

            // The body is the raw JSON text as UTF-8 bytes, labelled application/json so Retrofit
            // sends it as is.
            body = new TypedByteArray("application/json",
                    json.toString().getBytes("UTF-8"));
        } catch (Exception e) {
        }

        return body;
    }

    /**
     * Create Gateway name Command
     *
     * @param name,
     *            gateway name
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createEditGatewayName(String name) {
        // Same plain framing as createGetPublicKey: no SecurityClient, no envelope, no encryption.
        TypedByteArray body = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createEditGatewayName : (name) : " + name);
        try {
            json.put("cmd", "set");
            json.put("type", "gwinfo");
            // JSONObject.toString escapes quotes and control characters, so any name yields valid
            // JSON; a null name leaves gwname out entirely, because JSONObject.put removes a
            // mapping when given null.
            json.put("gwname", name);
            body = new TypedByteArray("application/json",
                    json.toString().getBytes("UTF-8"));
        } catch (Exception e) {
        }

        return body;
    }

    /**
     * Create AES key Command
     *
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createSetAESKeyCmd(SecurityClient securityClient) {
        // Null comes back only when building the JSON throws; the early return in the catch skips
        // the RSA step altogether.
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "set");
            json.put("type", "aeskey");
            // The issue id is placed inside the encrypted payload here; in the AES commands it
            // goes in clear in the envelope instead.
            json.put("issueid", securityClient.getIssueId());
            // This label describes the CBC cipher that encryptAES applies; encryptAES is
            // configured separately by its own transformation string, so changing one without the
            // other leaves the label and the real cipher out of step.
            json.put("mode", "AES-128-CBC");
            // Within this class this is the only message that carries the key value; it sits in
            // plain JSON here and is protected only by the RSA step that follows.
            json.put("key", securityClient.getKeyValue());
        } catch (Exception e) {
            return seKey;
        }
        // RSA with PKCS#1 v1.5 padding limits the plaintext to the modulus size minus 11 bytes,
        // for example 245 bytes with a 2048-bit key, so the whole JSON text, key included, must
        // fit in that single block.
        String encData = this.encryptRSA(json.toString(),
                securityClient.getRSAPublicKey());
        // packPKeyCmd adds no issueid field, unlike packSecurityCmd, because the issue id already
        // travels inside the RSA-encrypted payload.
        seKey = packPKeyCmd(encData);

        return seKey;
    }

    /**
     * Create Setup code Command
     *
     * @param setupCode,
     *            setup code
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createSetupCodeCmd(String setupCode, SecurityClient securityClient) {
        // From here on most builders share one pipeline: build the JSON, AES-encrypt its text,
        // then wrap the ciphertext with the issue id; null is returned only if the JSON step
        // throws.
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "set");
            json.put("type", "setupcode");
            // The setup code goes out exactly as given, with no format or length check; a null
            // code drops the key from the JSON.
            json.put("setupcode", setupCode);
        } catch (Exception e) {
            return seKey;
        }
        // Key and IV are read from the SecurityClient at call time and this class keeps no copy,
        // so a key replaced in the SecurityClient takes effect on the very next command.
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        // The issue id sits in clear in the akey envelope; the payloads of these commands carry no
        // issueid field of their own.
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Create Authentication Command
     *
     * @param pincode,
     *            pin code
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createAuthenticationUserCmd(String pincode,
            SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "set");
            json.put("type", "authentication");
            // The PIN arrives already as a String and is sent unchanged, with no padding or length
            // check.
            json.put("pincode", pincode);
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Create Get One Group info Command
     *
     * @param id,
     *            group id
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createGetOneGroupCmd(int id, SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        // Unlike createGetOneGroupCmdForLmc, this builder does no unwrapping; it only encrypts the
        // flat command.
        Log.i(TAG, "createGetOneGroupCmd : (id) : " + id);
        try {
            json.put("cmd", "get");
            json.put("type", "one");
            // group is the JSON boolean true here, whereas createGetAllGroupCmd sends the string
            // "true" for the same key.
            json.put("group", true);
            json.put("id", id);
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Create Get One Group info Command for local LMC.
     *
     * @param id,
     *            group id
     *
     * @return JSONObject, the request message.
     */
    public JSONObject createGetOneGroupCmdForLmc(int id) {
        // Unlike the other ForLmc builders, msgIdJson is returned directly with no null holder, so
        // after a JSONException the caller gets a partly filled or empty object instead of null.
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createGetOneGroupCmdForLmc : (id) : " + id);
        try {
            cmdJson.put("cmd", "get");
            cmdJson.put("type", "one");
            cmdJson.put("group", true);
            cmdJson.put("id", id);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            Log.i(TAG, "createGetOneGroupCmdForLmc : " + msgIdJson.toString());
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return  msgIdJson;
    }

    /**
     * Create Get All Group info Command
     *
     * @param index,
     *            index of the requested groups.
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createGetAllGroupCmd(int index, SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createGetAllGroupCmd : (index) : " + index);
        try {
            json.put("cmd", "get");
            json.put("type", "all");
            // group is written as the string "true", so the JSON reads "group":"true" rather than
            // a boolean; the bulb list call createGetAllBulb sends a real boolean false.
            json.put("group", "true");
            // index is the only selector sent; no count or page size goes with it.
            json.put("index", index);
            Log.i(TAG, "createGetAllGroupCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Create ON/OFF Command
     *
     * @param id,
     *            bulb or group ID
     * @param group,
     *            group
     * @param onoff,
     *            On/Off State
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createLightOnOffCmd(long id, boolean group,
            boolean onoff, SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createLightOnOffCmd : (id) : " + id);
        Log.i(TAG, "createLightOnOffCmd : (group) : " + group);
        Log.i(TAG, "createLightOnOffCmd : (onoff) : " + onoff);
        try {
            json.put("cmd", "set");
            json.put("type", "onoff");
            json.put("group", group);
            // id is a long, so ids wider than an int pass through whole; the get-one builders take
            // an int id instead.
            json.put("id", id);
            // on is sent as the string "true" or "false" produced by String.valueOf, while group
            // stays a JSON boolean; createActionScheduleTimerCmd, by contrast, sends its on flag
            // as a boolean.
            json.put("on", String.valueOf(onoff));
            Log.i(TAG, "createLightOnOffCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Create ON/OFF Command for local LMC.
     *
     * @param id,
     *            bulb or group ID
     * @param group,
     *            group
     * @param onoff,
     *            On Off State
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createLightOnOffCmdForLmc(long id, boolean group,
            boolean onoff) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createLightOnOffCmdForLmcd : (id) : " + id);
        Log.i(TAG, "createLightOnOffCmdForLmc : (group) : " + group);
        Log.i(TAG, "createLightOnOffCmdForLmc : (onoff) : " + onoff);
        try {
            cmdJson.put("cmd", "set");
            cmdJson.put("type", "onoff");
            cmdJson.put("group", group);
            cmdJson.put("id", id);
            // Same string-valued on field as the encrypted variant, so both paths build identical
            // command objects and differ only in their wrapping.
            cmdJson.put("on", String.valueOf(onoff));

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG,
                    "createUpdateScheduleTimerCmdForLmc : "
                            + cmdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Create Brightness Increase or Decrease
     *
     * @param id,
     *            bulb or group ID
     * @param group,
     *            group
     * @param level,
     *            brightness level
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createLightLevelCmd(long id, boolean group,
            int level, SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createLightLevelCmd : (id) : " + id);
        Log.i(TAG, "createLightLevelCmd : (group) : " + group);
        Log.i(TAG, "createLightLevelCmd : (level) : " + level);
        try {
            json.put("cmd", "set");
            // Shares type "bright" with createLightBrightCmd; this one sends the level alone, with
            // no trTime field.
            json.put("type", "bright");
            json.put("group", group);
            json.put("id", id);
            // The level is passed through unchecked; no range is enforced here.
            json.put("level", level);
            Log.i(TAG, "createControlBulbOnOffCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Create Brightness Increase or Decrease for Local LMC
     * @param id, bulb or group ID
     * @param group, group
     * @param level, brightness level
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createLightLevelCmdForLmc(long id,
            boolean group, int level) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createLightLevelCmdForLmc : (id) : " + id);
        Log.i(TAG, "createLightLevelCmdForLmc : (group) : " + group);
        Log.i(TAG, "createLightLevelCmdForLmc : (level) : " + level);
        try {
            cmdJson.put("cmd", "set");
            // Same bright command as createLightLevelCmd without a transition time, nested in the
            // request wrapper instead of encrypted.
            cmdJson.put("type", "bright");
            cmdJson.put("group", group);
            cmdJson.put("id", id);
            cmdJson.put("level", level);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createLightLevelCmdForLmc : " + cmdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Create Brightness Level.
     *
     * @param id,
     *            bulb or group ID
     * @param group,
     *            group
     * @param bright,
     *            brightness level
     * @param trtime,
     *            transition time
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createLightBrightCmd(long id, boolean group,
            int bright, int trtime, SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createLightLevelCmd : (id) : " + id);
        Log.i(TAG, "createLightLevelCmd : (group) : " + group);
        Log.i(TAG, "createLightLevelCmd : (bright) : " + bright);
        Log.i(TAG, "createLightLevelCmd : (trtime) : " + trtime);
        try {
            json.put("cmd", "set");
            json.put("type", "bright");
            json.put("group", group);
            json.put("id", id);
            json.put("level", bright);
            // The transition time is scaled by ten before sending, so trtime 2 becomes trTime 20;
            // the schedule builders send trTime unscaled, so the same argument gives 20 here but 2
            // there.
            json.put("trTime", trtime * 10);
            Log.i(TAG, "createLightLevelCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Create Brightness Level for local LMC.
     *
     * @param id, bulb or group ID
     * @param group, group
     * @param bright, brightness level
     * @param trtime, transition time
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createLightBrightCmdForLmc(long id,
            boolean group, int bright, int trtime) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createLightLevelCmd : (id) : " + id);
        Log.i(TAG, "createLightLevelCmd : (group) : " + group);
        Log.i(TAG, "createLightLevelCmd : (bright) : " + bright);
        Log.i(TAG, "createLightLevelCmd : (trtime) : " + trtime);
        try {
            cmdJson.put("cmd", "set");
            cmdJson.put("type", "bright");
            cmdJson.put("group", group);
            cmdJson.put("id", id);
            cmdJson.put("level", bright);
            // Same times-ten scaling as the encrypted variant, which keeps the wire values of the
            // two paths equal for the same argument.
            cmdJson.put("trTime", trtime * 10);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : "
                    + cmdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Create the RGB color command.
     *
     * @param id,
     *            bulb or group ID.
     * @param group,
     *            group
     * @param rgb,
     *            RGB hex decimal
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createLightColorCmd(long id, boolean group,
            String rgb, SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createLightColorCmd : (id) : " + id);
        Log.i(TAG, "createLightColorCmd : (group) : " + group);
        Log.i(TAG, "createLightColorCmd : (rgb) : " + rgb);
        // rgb must hold at least six hex digits with no leading '#': characters 0-1, 2-3 and 4-5
        // are red, green and blue. This parsing runs before the try, so a short string throws
        // StringIndexOutOfBoundsException and a non-hex one throws NumberFormatException straight
        // to the caller.
        float[] hsv = new float[3];
        int red = Integer.parseInt(rgb.substring(0, 2), 16);
        int green = Integer.parseInt(rgb.substring(2, 4), 16);
        int blue = Integer.parseInt(rgb.substring(4, 6), 16);
        // Color.RGBToHSV fills hsv with hue in [0, 360) and saturation and value in [0, 1]; for
        // "FF8000" it sees red 255, green 128 and blue 0, giving hue about 30.1 and saturation
        // 1.0.
        Color.RGBToHSV(red, green, blue, hsv);
        // The casts truncate rather than round, so hue 30.1 is sent as 30 and saturation 1.0 as
        // 100; a grey such as "808080" has zero saturation and goes out as hue 0, sat 0.
        int hue = (int) hsv[0];
        int sat = (int) (hsv[1] * 100);
        try {
            json.put("cmd", "set");
            json.put("type", "color");
            json.put("group", group);
            json.put("id", id);
            // Only hue and saturation are sent; the value component hsv[2] is discarded, so the
            // colour's brightness does not reach the command.
            json.put("hue", hue);
            json.put("sat", sat);
            Log.i(TAG, "createLightColorCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Create the RGB color command for local LMC
     *
     * @param id, bulb or group ID.
     * @param group, group
     * @param rgb, RGB hex decimal
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createLightColorCmdForLmc(long id,
            boolean group, String rgb) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createLightColorCmd : (id) : " + id);
        Log.i(TAG, "createLightColorCmd : (group) : " + group);
        Log.i(TAG, "createLightColorCmd : (rgb) : " + rgb);
        float[] hsv = new float[3];
        int red = Integer.parseInt(rgb.substring(0, 2), 16);
        int green = Integer.parseInt(rgb.substring(2, 4), 16);
        int blue = Integer.parseInt(rgb.substring(4, 6), 16);
        // Same conversion as createLightColorCmd, with the hex parsing also outside the try, so
        // bad input throws to the caller instead of returning null.
        Color.RGBToHSV(red, green, blue, hsv);
        int hue = (int) hsv[0];
        int sat = (int) (hsv[1] * 100);
        try {
            cmdJson.put("cmd", "set");
            cmdJson.put("type", "color");
            cmdJson.put("group", group);
            cmdJson.put("id", id);
            cmdJson.put("hue", hue);
            cmdJson.put("sat", sat);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createLightColorCmdForLmc : " + cmdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Create Light identify command.
     * @param bulbId, bulb id.
     * @param group, group
     * @param securityClient, client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createLightIdentifyCmd(long bulbId, boolean group,
            SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createLightIdentifyCmd : (bulbId) : " + bulbId);
        Log.i(TAG, "createLightIdentifyCmd : (group) : " + group);
        try {
            json.put("cmd", "set");
            json.put("type", "identify");
            json.put("group", group);
            json.put("id", bulbId);
            // The identify duration is fixed at 3 and is not scaled by ten, unlike the search and
            // transition times; callers cannot change it.
            json.put("time", 3);
            Log.i(TAG, "createLightIdentifyCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Create Light identify command for local LMC.
     *
     * @param bulbId, bulb id.
     * @param group, group
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createLightIdentifyCmdForLmc(long bulbId,
            boolean group) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createLightIdentifyCmdForLmc : (bulbId) : " + bulbId);
        Log.i(TAG, "createLightIdentifyCmdForLmc : (group) : " + group);
        try {
            cmdJson.put("cmd", "set");
            cmdJson.put("type", "identify");
            cmdJson.put("group", group);
            cmdJson.put("id", bulbId);
            // Same fixed identify time of 3 as the encrypted form.
            cmdJson.put("time", 3);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createControlBulbOnOffCmdForLmc : "
                    + cmdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Create search Command.
     *
     * @param timeSec, search time in seconds
     * @param securityClient, client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createSearchCmd(int timeSec,
            SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createSearchCmd : (timeSec) : " + timeSec);
        try {
            // The only builder whose cmd is neither get nor set; the payload has no type field at
            // all.
            json.put("cmd", "search");
            // timeSec is multiplied by ten, so 30 seconds is sent as 300; it is integer
            // arithmetic, so no rounding takes place.
            json.put("time", timeSec * 10);
            Log.i(TAG, "createSearchCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Create get new bulbs Command.
     *
     * @param securityClient, client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createSearchNewCmd(SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "get");
            // The payload is only cmd get and type new, with no id, index or group flag.
            json.put("type", "new");
            Log.i(TAG, "createSearchCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Get all bulbs (group false).
     *
     * @param index, index of the requested bulbs
     * @param securityClient, client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createGetAllBulb(int index,
            SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createGetAllBulb : (index) : " + index);
        try {
            json.put("cmd", "get");
            json.put("type", "all");
            // group false selects bulbs; the group list uses the same type "all" but with group as
            // the string "true".
            json.put("group", false);
            json.put("index", index);
            Log.i(TAG, "createGetAllBulb : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Get all bulbs (group false) for Local LMC.
     *
     * @param index, index of the requested bulbs
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createGetAllBulbForLmc(int index) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createGetAllBulbForLmc : (index) : " + index);
        try {
            cmdJson.put("cmd", "get");
            cmdJson.put("type", "all");
            cmdJson.put("group", false);
            // index is passed through unchanged, exactly as in the encrypted createGetAllBulb.
            cmdJson.put("index", index);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createGetAllBulbForLmc : " + msgIdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Get a bulb information.
     *
     * @param id,
     *            a bulb id.
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createGetOneBulbCmd(int id,
            SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createLightLevelCmd : (id) : " + id);
        try {
            json.put("cmd", "get");
            json.put("type", "one");
            // Same get/one shape as createGetOneGroupCmd; the two differ only in the group flag,
            // false here and true there.
            json.put("group", false);
            json.put("id", id);
            Log.i(TAG, "createGetOneBulbCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Get a bulb information for Local LMC.
     *
     * @param id,
     *            a bulb id.
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createGetOneBulbCmdForLmc(int id) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createGetOneBulbCmdForLmc : (id) : " + id);
        try {
            cmdJson.put("cmd", "get");
            cmdJson.put("type", "one");
            cmdJson.put("group", false);
            // Same group false and int id as createGetOneBulbCmd, nested in the request wrapper.
            cmdJson.put("id", id);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createGetOneBulbCmdForLmc : " + msgIdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Get a schedule information.
     *
     * @param index,
     *            a schedule Id.
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createGetAllSchedule(int index,
            SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createGetAllSchedule : (index) : " + index);
        try {
            json.put("cmd", "get");
            json.put("type", "schedule");
            // The index argument is sent under the key sid, the same key that the schedule update,
            // action and delete builders use for a schedule id; no group field is sent.
            json.put("sid", index);
            Log.i(TAG, "createGetAllSchedule : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Get a schedule information for Local LMC.
     *
     * @param index,
     *            a schedule Id.
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createGetAllScheduleForLmc(int index) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createGetAllSchedule : (index) : " + index);
        try {
            cmdJson.put("cmd", "get");
            cmdJson.put("type", "schedule");
            // Same sid key and value as createGetAllSchedule.
            cmdJson.put("sid", index);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createGetOneBulbCmdForLmc : " + msgIdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Change a Bulb information
     *
     * @param bulbId,
     *            a bulb id.
     * @param bulbName,
     *            bulb name
     * @param groupId,
     *            group ID
     * @param shapeType,
     *            shape type
     * @param securityClient,
     *            client ID, AES key, RSA public key.
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createChangeBulbInfoCmd(long bulbId, String bulbName,
            int groupId, int shapeType, SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createChangeBulbInfoCmd : (bulbId) : " + bulbId);
        Log.i(TAG, "createChangeBulbInfoCmd : (bulbName) : " + bulbName);
        Log.i(TAG, "createChangeBulbInfoCmd : (groupId) : " + groupId);
        Log.i(TAG, "createChangeBulbInfoCmd : (shapeType) : " + shapeType);
        try {
            json.put("cmd", "set");
            // type "arrange" is shared by three builders: full bulb info here, group rename and
            // moving a bulb to another group; they differ only in the group flag and in which
            // fields are present.
            json.put("type", "arrange");
            // group is the JSON boolean false here, whereas createChangeBulbGroupCmd sends the
            // string "false".
            json.put("group", false);
            json.put("id", bulbId);
            // A null bulbName drops the name key rather than writing null, because JSONObject.put
            // removes a mapping when the value is null.
            json.put("name", bulbName);
            json.put("gid", groupId);
            json.put("shapetype", shapeType);
            Log.i(TAG, "createChangeBulbInfoCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Change a Bulb information for Local LMC.
     *
     * @param bulbId,
     *            bulb id.
     * @param bulbName,
     *            bulb name
     * @param groupId,
     *            group id.
     * @param shapeType,
     *            shape type.
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createChangeBulbInfoCmdForLmc(long bulbId,
            String bulbName, int groupId, int shapeType) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createChangeBulbInfoCmdForLmc : (bulbId) : " + bulbId);
        Log.i(TAG, "createChangeBulbInfoCmdForLmc : (bulbName) : "
                + bulbName);
        Log.i(TAG, "createChangeBulbInfoCmdForLmc : (groupId) : "
                + groupId);
        Log.i(TAG, "createChangeBulbInfoCmdForLmc : (shapeType) : "
                + shapeType);
        try {
            cmdJson.put("cmd", "set");
            cmdJson.put("type", "arrange");
            cmdJson.put("group", false);
            cmdJson.put("id", bulbId);
            cmdJson.put("name", bulbName);
            cmdJson.put("gid", groupId);
            // Same fields as the encrypted variant: name, gid and shapetype all go out together,
            // so a caller must supply current values for any field it does not mean to change.
            cmdJson.put("shapetype", shapeType);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createChangeBulbInfoCmdForLmc : "
                    + msgIdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Change group name.
     *
     * @param groupId,
     *            The group whose name you want to change.
     * @param groupName,
     *            The name you want to change.
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createChangeGroupNameCmd(int groupId, String groupName,
            SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createChangeGroupNameCmd : (groupId) : " + groupId);
        Log.i(TAG, "createChangeGroupNameCmd : (groupName) : " + groupName);
        try {
            json.put("cmd", "set");
            json.put("type", "arrange");
            // group is the string "true"; the payload carries only the group id and the new name.
            json.put("group", "true");
            json.put("id", groupId);
            json.put("name", groupName);
            Log.i(TAG, "createChangeGroupNameCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Change group name for local LMC.
     *
     * @param groupId, The group whose name you want to change.
     * @param groupName, The name you want to change.
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createChangeGroupNameCmdForLmc(int groupId,
            String groupName) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createChangeGroupNameCmdForLmc : (groupId) : " + groupId);
        Log.i(TAG, "createChangeGroupNameCmdForLmc : (groupName) : "
                + groupName);
        try {
            cmdJson.put("cmd", "set");
            cmdJson.put("type", "arrange");
            cmdJson.put("group", "true");
            cmdJson.put("id", groupId);
            // Same string "true" group flag and two fields as createChangeGroupNameCmd.
            cmdJson.put("name", groupName);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createChangeGroupNameCmdForLmc : "
                    + cmdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Change bulb's group.
     *
     * @param bulbId, The bulb.
     * @param groupId, The group you want change.
     * @param securityClient, client ID, AES key, RSA public key.
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createChangeBulbGroupCmd(long bulbId, int groupId,
            SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createChangeBulbGroupCmd : (bulbId) : " + bulbId);
        Log.i(TAG, "createChangeBulbGroupCmd : (groupId) : " + groupId);
        try {
            json.put("cmd", "set");
            json.put("type", "arrange");
            // group is the string "false" and neither name nor shapetype is sent, so only gid
            // changes, unlike createChangeBulbInfoCmd, which sends all three.
            json.put("group", "false");
            json.put("id", bulbId);
            json.put("gid", groupId);
            Log.i(TAG, "createChangeGroupNameCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Change bulb's group for local LMC.
     *
     * @param bulbId,
     *            The bulb.
     * @param groupId,
     *            The group you want change.
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createChangeBulbGroupCmdForLmc(long bulbId,
            int groupId) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createChangeBulbGroupCmdForLmc : (bulbId) : " + bulbId);
        Log.i(TAG, "createChangeBulbGroupCmdForLmc : (groupId) : " + groupId);
        try {
            cmdJson.put("cmd", "set");
            cmdJson.put("type", "arrange");
            cmdJson.put("group", "false");
            cmdJson.put("id", bulbId);
            // Same reduced field set, id and gid only, as the encrypted variant.
            cmdJson.put("gid", groupId);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createChangeBulbGroupCmdForLmc : "
                    + cmdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Ring the given bulbs.
     *
     * @param bulbIdList,
     *            The bulbs you want to call.
     * @param time,
     *            The duration of the ring.
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createControlModeCallingCmd(ArrayList<Long> bulbIdList,
            int time, SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        // The ids are copied in list order into a JSON array of numbers; an empty list gives
        // "ids":[], and a null list throws NullPointerException before the try is reached.
        JSONArray numArray = new JSONArray();
        for (int i = 0; i < bulbIdList.size(); i++) {
            numArray.put(bulbIdList.get(i));
        }
        Log.i(TAG, "createControlModeCallingCmd : (array) : " + numArray);
        Log.i(TAG, "createControlModeCallingCmd : (time) : " + time);
        try {
            json.put("cmd", "set");
            json.put("type", "ring");
            json.put("group", false);
            json.put("ids", numArray);
            // The ring time is sent unscaled, unlike the search and brightness transition times.
            json.put("time", time);
            Log.i(TAG, "createControlModeCallingCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Ring the given bulbs for local LMC.
     *
     * @param bulbIdList,
     *            The bulbs you want to call.
     * @param time,
     *            The duration of the ring.
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createControlModeCallingCmdForLmc(ArrayList<Long> bulbIdList,
            int time) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        JSONArray numArray = new JSONArray();
        // Same list copy as createControlModeCallingCmd, with the same empty and null behaviour.
        for (int i = 0; i < bulbIdList.size(); i++) {
            numArray.put(bulbIdList.get(i));
        }
        Log.i(TAG, "createControlModeCallingCmdForLmc : (array) : "
                + numArray);
        Log.i(TAG, "createControlModeCallingCmdForLmc : (time) : " + time);
        try {
            cmdJson.put("cmd", "set");
            cmdJson.put("type", "ring");
            cmdJson.put("group", false);
            cmdJson.put("ids", numArray);
            cmdJson.put("time", time);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createControlModeCallingCmdForLmc : "
                    + cmdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * Create or update a Schedule Timer.
     *
     * @param id,
     *            The schedule you want to update.
     * @param name,
     *            The name of the schedule.
     * @param ids,
     *            The BulbIDs to make the schedule.
     * @param random,
     *            random flag
     * @param sdate,
     *            Start Date
     * @param edate,
     *            End Date
     * @param ontime,
     *            On Time
     * @param offtime,
     *            Off Time
     * @param level,
     *            Brightness Level
     * @param rgb,
     *            RGB color
     * @param trtime,
     *            Transition Time
     * @param dayofweek,
     *            The dayOfWeek to repeat the schedule.
     * @param ct,
     *            color temperature
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createUpdateScheduleTimerCmd(int id, String name,
            List<String> ids, boolean random, String sdate, String edate,
            String ontime, String offtime, int level, String rgb, int trtime,
            int dayofweek, int ct, SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        JSONArray numArray = new JSONArray();
        // Each id string is trimmed and parsed as a long, so [" 12", "7 "] becomes [12,7]; a blank
        // or non-numeric entry throws NumberFormatException from outside the try, and an empty
        // list sends "ids":[].
        for (int i = 0; i < ids.size(); i++) {
            numArray.put(Long.parseLong(ids.get(i).trim()));
        }
        Log.i(TAG, "createUpdateScheduleTimerCmd : (sid) : " + id);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (name) : " + name);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (ids) : " + numArray);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (random) : " + random);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (sdate) : " + sdate);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (edate) : " + edate);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (ontime) : " + ontime);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (offtime) : " + offtime);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (level) : " + level);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (rgb) : " + rgb);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (trtime) : " + trtime);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (dayofweek) : "
                + dayofweek);
        Log.i(TAG, "createUpdateScheduleTimerCmd : (ct) : " + ct);
        try {
            json.put("cmd", "set");
            json.put("type", "schedule");
            json.put("group", "false");
            // One message serves both create and update; the sid value is what the receiver gets
            // to tell them apart, since nothing here chooses a different type.
            json.put("sid", id);
            json.put("name", name);
            json.put("ids", numArray);
            json.put("dayofweek", dayofweek);
            json.put("level", level);
            // rgb is sent as the raw string and is not converted to hue and saturation as in
            // createLightColorCmd.
            json.put("rgb", rgb);
            json.put("ct", ct);
            // The dates and on/off times are passed through as strings with no format check; a
            // null value drops its key.
            json.put("sdate", sdate);
            json.put("edate", edate);
            json.put("ontime", ontime);
            json.put("offtime", offtime);
            // trTime is sent unscaled here, whereas createLightBrightCmd multiplies its transition
            // time by ten.
            json.put("trTime", trtime);
            json.put("random", random);
            Log.i(TAG, "createUpdateScheduleTimerCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * Create or update a Schedule Timer for local LMC.
     *
     * @param id,
     *            The schedule you want to update.
     * @param name,
     *            The name of the schedule.
     * @param ids,
     *            The BulbIDs to make the schedule.
     * @param random,
     *            random flag
     * @param sdate,
     *            Start Date
     * @param edate,
     *            End Date
     * @param ontime,
     *            On Time
     * @param offtime,
     *            Off Time
     * @param level,
     *            Brightness Level
     * @param rgb,
     *            RGB color
     * @param trtime,
     *            Transition Time
     * @param dayofweek,
     *            The dayOfWeek to repeat the schedule.
     * @param ct,
     *            color temperature
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createUpdateScheduleTimerCmdForLmc(int id, String name,
            List<String> ids, boolean random,
            String sdate, String edate, String ontime, String offtime,
            int level, String rgb, int trtime, int dayofweek, int ct) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        JSONArray numArray = new JSONArray();
        // Same trimming and parsing of id strings as the encrypted variant, with the same
        // NumberFormatException on a bad entry.
        for (int i = 0; i < ids.size(); i++) {
            numArray.put(Long.parseLong(ids.get(i).trim()));
        }
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (sid) : " + id);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (name) : " + name);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (ids) : " + numArray);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (random) : " + random);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (sdate) : " + sdate);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (edate) : " + edate);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (ontime) : "
                + ontime);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (offtime) : "
                + offtime);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (level) : " + level);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (rgb) : " + rgb);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (trtime) : "
                + trtime);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (dayofweek) : "
                + dayofweek);
        Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : (ct) : " + ct);
        try {
            cmdJson.put("cmd", "set");
            cmdJson.put("type", "schedule");
            cmdJson.put("group", "false");
            cmdJson.put("sid", id);
            cmdJson.put("name", name);
            cmdJson.put("ids", numArray);
            cmdJson.put("dayofweek", dayofweek);
            cmdJson.put("level", level);
            cmdJson.put("rgb", rgb);
            cmdJson.put("ct", ct);
            cmdJson.put("sdate", sdate);
            cmdJson.put("edate", edate);
            cmdJson.put("ontime", ontime);
            cmdJson.put("offtime", offtime);
            // Unscaled trTime, matching createUpdateScheduleTimerCmd rather than the times-ten
            // brightness builders.
            cmdJson.put("trTime", trtime);
            cmdJson.put("random", random);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createUpdateScheduleTimerCmdForLmc : "
                    + cmdJson.toString());
        } catch (Exception e) {
        }

        return  json;
    }

    /**
     * This request is to enable or disable the Schedule Timer.
     *
     * @param sid,
     *            schedule id.
     * @param state,
     *            true : ON, false : OFF.
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createActionScheduleTimerCmd(int sid, boolean state,
            SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createActionScheduleTimerCmd : (sid) : " + sid);
        Log.i(TAG, "createActionScheduleTimerCmd : (state) : " + state);
        try {
            json.put("cmd", "set");
            json.put("type", "scheduleaction");
            json.put("group", "false");
            json.put("sid", sid);
            // on is a JSON boolean here, whereas the light on/off builders send it as a string.
            json.put("on", state);
            Log.i(TAG, "createActionScheduleTimerCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * This request is to enable or disable the Schedule Timer for Local LMC.
     *
     * @param sid,
     *            schedule id.
     * @param state,
     *            true : ON, false : OFF.
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createActionScheduleTimerCmdForLmc(int sid,
            boolean state) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createActionScheduleTimerCmdForLmc : (sid) : " + sid);
        Log.i(TAG, "createActionScheduleTimerCmdForLmc : (state) : " + state);
        try {
            cmdJson.put("cmd", "set");
            cmdJson.put("type", "scheduleaction");
            cmdJson.put("group", "false");
            cmdJson.put("sid", sid);
            // Same boolean on field and string "false" group flag as createActionScheduleTimerCmd.
            cmdJson.put("on", state);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createActionScheduleTimerCmdForLmc : "
                    + cmdJson.toString());
        } catch (Exception e) {
        }

        return json;
    }

    /**
     * This request is to delete the Schedule Timer.
     *
     * @param sid,
     *            schedule id.
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createDeleteScheduleTimerCmd(int sid,
            SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createDeleteScheduleTimerCmd : (sid) : " + sid);
        try {
            json.put("cmd", "set");
            json.put("type", "scheduledelete");
            json.put("group", "false");
            // Only sid identifies the schedule; the delete payload carries no other target fields.
            json.put("sid", sid);
            Log.i(TAG, "createDeleteScheduleTimerCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * This request is to delete the Schedule Timer for Local LMC.
     *
     * @param sid,
     *            schedule id.
     *
     * @return JSONObject, the request message, or null on failure.
     */
    public JSONObject createDeleteScheduleTimerCmdForLmc(int sid) {
        JSONObject json = null;
        JSONObject cmdJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject msgIdJson = new JSONObject();
        Log.i(TAG, "createDeleteScheduleTimerCmdForLmc : (sid) : " + sid);
        try {
            cmdJson.put("cmd", "set");
            cmdJson.put("type", "scheduledelete");
            cmdJson.put("group", "false");
            // Same single sid field as the encrypted delete.
            cmdJson.put("sid", sid);

            requestJson.put("cmd", cmdJson);
            requestJson.put("msgId", "2d81b91940c8d8ba");

            msgIdJson.put("request", requestJson);
            json = msgIdJson;
            Log.i(TAG, "createDeleteScheduleTimerCmdForLmc : "
                    + cmdJson.toString());
        } catch (Exception e) {
        }

        return json;
    }

    /**
     * This request triggers the light firmware update (OTA).
     *
     * @param securityClient,
     *            client ID, AES key, RSA public key
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createLightUpdateTrigger(SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "set");
            json.put("type", "ota");
            json.put("group", "false");
            // The window is fixed at "00:00" to "23:59" in HH:mm strings; no parameter lets a
            // caller narrow it, and no bulb id is sent.
            json.put("ontime", "00:00");
            json.put("offtime", "23:59");
            Log.i(TAG, "createLightUpdateTrigger : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * This request sends the user id, session id and server device id to
     * the gateway.
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createSendSessionKeyCmd(String gatewayDeviceId,
            String sessionKey, String phoneDeviceId, SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        Log.i(TAG, "createSendSessionKeyCmd : (gatewayDeviceId) : "
                + gatewayDeviceId);
        // Only the two device ids are logged; the session key appears only inside the encrypted
        // payload.
        Log.i(TAG, "createSendSessionKeyCmd : (phoneDeviceId) : " + phoneDeviceId);
        try {
            json.put("cmd", "set");
            json.put("type", "sessionid");
            // Keys and arguments do not line up in order: the arguments run gateway id, session
            // key, phone id, while phoneDeviceId is sent as userid and gatewayDeviceId as
            // serverdeviceid.
            json.put("userid", phoneDeviceId);
            json.put("sessionid", sessionKey);
            json.put("serverdeviceid", gatewayDeviceId);
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * This request is to factory reset the gateway.
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createFactoryResetCmd(SecurityClient securityClient) {
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "set");
            // The payload is just cmd set and type factorygw; nothing in it names a device, so the
            // issue id in the envelope is the only link to a client.
            json.put("type", "factorygw");
            Log.i(TAG, "createFactoryResetCmd : " + json.toString());
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(),
                securityClient.getSecretKeySpec(), securityClient.getIvParameterSpec());
        seKey = packSecurityCmd(securityClient.getIssueId(), encData);

        return seKey;
    }

    /**
     * This request gets the configuration from the gateway.
     *
     * @return TypedInput, the request body.
     */
    public TypedInput createGetConfigurationCmd(String issueId,
            SecretKeySpec secretKeySpec,
            IvParameterSpec iv) {
        // Takes the issue id, key and IV as separate arguments instead of a SecurityClient, so it
        // can be built from key material held elsewhere; the framing matches the other akey
        // commands.
        TypedInput seKey = null;
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "get");
            json.put("type", "config");
        } catch (Exception e) {
            return seKey;
        }
        String encData = this.encryptAES(json.toString(), secretKeySpec, iv);
        seKey = packSecurityCmd(issueId, encData);

        return seKey;
    }

    /**
     * ---------------------------------------------------------------
     * Common init Command
     * ---------------------------------------------------------------
     */
    public TypedInput packPKeyCmd(String pload) {
        // Envelope for the RSA key exchange, shaped {"method":"pkey","pload":<Base64 ciphertext>};
        // it returns null only if serialising throws.
        TypedByteArray body = null;
        JSONObject json = new JSONObject();
        try {
            json.put("method", "pkey");
            // If encryptRSA returned null, put removes the pload key instead of storing null, so
            // the body then carries only the method.
            json.put("pload", pload);
            body = new TypedByteArray("application/json", json
                    .toString().getBytes("UTF-8"));
        } catch (Exception e) {
        }

        return body;
    }

    /**
     * Envelope for every AES command: method akey, the issue id in clear and the Base64 ciphertext
     * as pload; a null issue id or payload drops that key, as in packPKeyCmd.
     */
    public TypedInput packSecurityCmd(String issueId, String pload) {
        TypedByteArray body = null;
        JSONObject json = new JSONObject();
        try {
            json.put("method", "akey");
            json.put("issueid", issueId);
            json.put("pload", pload);

            body = new TypedByteArray("application/json", json
                    .toString().getBytes("UTF-8"));
        } catch (Exception e) {
        }

        return body;
    }

    /**
     * Encrypts the UTF-8 bytes of pload as one RSA block and returns them as single-line Base64;
     * the catch returns null when the cipher cannot be created or the text is too long for one
     * block.
     */
    private String encryptRSA(String pload, RSAPublicKey publicKey) {

        String result = null;
        try {
            // A single doFinal call encrypts the whole input at once; nothing here splits longer
            // text across several blocks.
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] data = cipher.doFinal(pload.getBytes("utf-8"));
            // NO_WRAP keeps the Base64 free of line breaks, so it can be placed inside a JSON
            // string unchanged.
            result = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Encrypt with AES and encode the result in Base64.
     *
     * @param data,
     *            origin text
     * @param secretKeySpec,
     *            secret key specification
     * @param iv,
     *            initialization vector
     *
     * @return String.
     */
    public String encryptAES(String data, SecretKeySpec secretKeySpec,
            IvParameterSpec iv) {
        // This variable holds first the raw ciphertext and then its Base64 form; the same array
        // reference is reused for both.
        byte[] cipherDataBase64Encoding = null;
        try {
            // ZeroBytePadding fills the last block with zero bytes up to the 16-byte AES block
            // size, so a 30-byte JSON text becomes 32 bytes of ciphertext and then 44 Base64
            // characters.
            Cipher cipher = Cipher
                    .getInstance("AES/CBC/ZeroBytePadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            // getBytes() with no charset uses the platform default, while encryptRSA names UTF-8
            // explicitly; on Android the default is UTF-8, so both produce the same bytes for the
            // same text.
            cipherDataBase64Encoding = cipher.doFinal(data.getBytes());
            // NO_WRAP keeps the encoded text on one line, which matters because it becomes a JSON
            // string value in packSecurityCmd.
            cipherDataBase64Encoding = Base64.encode(cipherDataBase64Encoding,
                    Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return new String(cipherDataBase64Encoding);
    }

    /**
     * Change Pincode Integer to String.
     *
     * @param pinCode,
     *            a pin code
     *
     * @return String.
     */
    private String getPincodeString(int pinCode) {
        // Splits the four low decimal digits of pinCode, least significant first, then prints them
        // most significant first, each zero-padded to two characters.
        int tmpPincode = pinCode;
        int[] pinNumber = new int[4];
        // For 1234 the array fills as 4, 3, 2, 1; for 56 it fills as 6, 5, 0, 0; any digits above
        // the fourth are dropped, so 91234 fills exactly as 1234.
        for (int i = 0; i < 4; i++) {
            pinNumber[i] = tmpPincode % 10;
            tmpPincode = tmpPincode / 10;
        }

        // Index 3 comes first, so 1234 becomes "01020304" and 56 becomes "00000506"; a negative
        // input yields negative digits, which %02d prints with a minus sign, so -12 gives
        // "0000-1-2".
        return String.format("%02d%02d%02d%02d",
                pinNumber[3],
                pinNumber[2],
                pinNumber[1],
                pinNumber[0]);
    }
}
