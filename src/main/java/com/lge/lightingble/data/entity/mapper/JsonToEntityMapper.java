/*
 * Converts JSON text from the lighting gateway into the app's entity objects, with one public
 * method per entity type, all sharing a single Gson instance. Most methods come in two shapes. The
 * plain form binds the whole trimmed response to the entity. The ForLmc form parses the response,
 * finds a top-level "result" member, binds only that object, and returns null when the member is
 * absent. The bulb-list and schedule-list methods instead walk the members one by one: they store
 * "more" as text, skip "request", and bind every other member as one item whose id is its key. No
 * method writes to a field, so calls need no particular order.
 */
package com.lge.lightingble.data.entity.mapper;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lge.lightingble.data.entity.AKeyEntity;
import com.lge.lightingble.data.entity.ActionScheduleTimerEntity;
import com.lge.lightingble.data.entity.AllBulbEntity;
import com.lge.lightingble.data.entity.AllScheduleEntity;
import com.lge.lightingble.data.entity.AuthenticationUserEntity;
import com.lge.lightingble.data.entity.BulbEntity;
import com.lge.lightingble.data.entity.ChangeBulbGroupEntity;
import com.lge.lightingble.data.entity.ChangeBulbInfoEntity;
import com.lge.lightingble.data.entity.ChangeGroupNameEntity;
import com.lge.lightingble.data.entity.DelScheduleTimerEntity;
import com.lge.lightingble.data.entity.FactoryResetEntity;
import com.lge.lightingble.data.entity.GatewayEntity;
import com.lge.lightingble.data.entity.GatewayNotificationEntity;
import com.lge.lightingble.data.entity.GroupEntity;
import com.lge.lightingble.data.entity.LightBrightEntity;
import com.lge.lightingble.data.entity.LightColorEntity;
import com.lge.lightingble.data.entity.LightIdentifyEntity;
import com.lge.lightingble.data.entity.LightLevelEntity;
import com.lge.lightingble.data.entity.LightOnOffEntity;
import com.lge.lightingble.data.entity.LightUpdateTriggerEntity;
import com.lge.lightingble.data.entity.ScheduleEntity;
import com.lge.lightingble.data.entity.SearchEntity;
import com.lge.lightingble.data.entity.SearchNewEntity;
import com.lge.lightingble.data.entity.SendSessionKeyEntity;
import com.lge.lightingble.data.entity.SetModeCallingEntity;
import com.lge.lightingble.data.entity.SetScheduleTimerEntity;
import com.lge.lightingble.data.entity.SetupCodeEntity;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/**
 * Has no constructor arguments and only one final field, so one instance can serve every caller. A
 * caller chooses the method that matches both the entity it expects and whether the reply nests
 * that entity under "result".
 */
public class JsonToEntityMapper {

    /**
     * Created once and reused by every method below. A default Gson matches JSON member names to
     * entity field names exactly. Fields whose members are absent from the JSON are left
     * untouched, and members with no matching field are ignored.
     */
    private final Gson gson = new Gson();

    /**
     * Binds the whole trimmed response to a GatewayEntity in one step. This method and its ForLmc
     * variant are the only synchronized ones, so both lock on the mapper and exclude each other;
     * the remaining methods take no lock.
     */
    public synchronized GatewayEntity transformGwInfoEntity(String userJsonResponse) throws JsonSyntaxException {

        // trim is called here, before the try block, so a null response fails with
        // NullPointerException before any parsing. The trimmed text is both what gets logged and
        // what gets parsed.
        Log.i("JSON", "transformGwInfoEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            // A TypeToken of a non-generic class yields the same Type as GatewayEntity.class, so
            // this is plain Gson binding. Every whole-response method below follows this pattern.
            Type gatewayEntityType = new TypeToken<GatewayEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), gatewayEntityType);
        } catch (JsonSyntaxException e) {
            // The catch rethrows the same exception object unchanged, so the caller sees exactly
            // what Gson raised. Every method in this class uses the same catch-and-rethrow.
            throw e;
        }
    }

    /**
     * Handles replies that carry the gateway data one level down. For {"result":{...}} the inner
     * object is bound to GatewayEntity, and any sibling members of "result" are ignored.
     */
    public synchronized GatewayEntity transformGwInfoEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformGwInfoEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            // The cast requires the top-level JSON to be an object. An array or a bare value makes
            // it throw ClassCastException, which the JsonSyntaxException catch does not intercept;
            // the same holds in every ForLmc method.
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            // The scan returns at the first key equal to "result". A JsonObject holds each key
            // once, so this gives the same outcome as a direct lookup. The member must itself be
            // an object, because getAsJsonObject casts it.
            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), GatewayEntity.class);
            }

            // Reached only when the reply has no "result" member, for example {"code":1}. The
            // caller then gets null rather than an exception, and must check for it.
            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to AKeyEntity in one step, with no "result" unwrapping and no
     * synchronization.
     */
    public AKeyEntity transformAKeyEntity(String userJsonResponse) throws JsonSyntaxException {

        // The response carries the auth key, so its body is not logged
        Log.i("JSON", "transformAKeyEntity : userJsonResponse received");
        try {
            Type aKeyEntityType = new TypeToken<AKeyEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), aKeyEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Builds the entity in two passes. Gson first binds the whole response; the raw text is then
     * parsed again so that a top-level "pincode" value can be copied into the nested success
     * object.
     */
    public SetupCodeEntity transformSetupCodeEntity(String userJsonResponse) throws JsonSyntaxException {

        // The response carries the pin code, so its body is not logged
        Log.i("JSON", "transformSetupCodeEntity : userJsonResponse received");
        try {
            Type setupCodeEntityType = new TypeToken<SetupCodeEntity>() {}.getType();
            // Whenever the reply has a top-level "pincode", the success member must be non-null
            // after this bind, because the loop below writes through it.
            SetupCodeEntity setupCodeEntity = gson.fromJson(userJsonResponse.trim(), setupCodeEntityType);

            JsonParser jsonParser = new JsonParser();
            // This second parse reads the untrimmed text. Whitespace around a JSON document does
            // not change the parsed tree, so both passes see the same members.
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse);
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                // Only a top-level "pincode" key is used. getAsString gives the plain value, so a
                // quoted pin code is stored without its quotes, and leading zeros of a numeric
                // value are not kept.
                if (jsonEntry.getKey().equals("pincode"))
                    setupCodeEntity.success.pincode = jsonObject.get(jsonEntry.getKey()).getAsString();
            }

            // Without a top-level "pincode" key, the entity is returned exactly as Gson bound it.
            // With the key, only success.pincode differs from the first pass.
            return setupCodeEntity;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to AuthenticationUserEntity. It follows the plain pattern except
     * that the log line leaves out the body.
     */
    public AuthenticationUserEntity transformAuthenticationUserEntity(String userJsonResponse) throws JsonSyntaxException {

        // The response carries authentication data, so its body is not logged
        Log.i("JSON", "transformAuthenticationUserEntity : userJsonResponse received");
        try {
            Type authenticationUserEntityType = new TypeToken<AuthenticationUserEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), authenticationUserEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Plain form for on/off replies, where the whole body is the entity. Use the ForLmc variant
     * below when the reply nests the entity under "result" instead.
     */
    public LightOnOffEntity transformLightOnOffEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformLightOnOffEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type lightOnOffEntityType = new TypeToken<LightOnOffEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), lightOnOffEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }


    /**
     * Uses the same unwrapping as the gateway ForLmc method. It binds the object under "result" to
     * LightOnOffEntity, or returns null when that member is missing.
     */
    public LightOnOffEntity transformLightOnOffEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformLightOnOffEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                // The comparison is case-sensitive, so a key such as "Result" is not matched and
                // the method falls through to null.
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), LightOnOffEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }


    /**
     * Binds the whole response to LightLevelEntity, with no unwrapping.
     */
    public LightLevelEntity transformLightLevelEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformLightLevelEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type lightLevelEntityType = new TypeToken<LightLevelEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), lightLevelEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Returns the "result" object bound to LightLevelEntity, or null without it. A "result" member
     * holding JSON null or a non-object throws ClassCastException from getAsJsonObject.
     */
    public LightLevelEntity transformLightLevelEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformLightLevelEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), LightLevelEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }


    /**
     * Binds the whole response to LightBrightEntity, with no unwrapping.
     */
    public LightBrightEntity transformLightBrightEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformLightBrightEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type lightBrightEntityType = new TypeToken<LightBrightEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), lightBrightEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }


    /**
     * Unwraps "result" into LightBrightEntity and returns null when that member is absent.
     */
    public LightBrightEntity transformLightBrightEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformLightBrightEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), LightBrightEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Color version of the unwrapping methods. The matching plain form, transformLightColorEntity,
     * appears further down.
     */
    public LightColorEntity transformLightColorEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformLightColorEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), LightColorEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Unwraps "result" into LightIdentifyEntity, or returns null. The plain form,
     * transformLightIdentifyEntity, follows later.
     */
    public LightIdentifyEntity transformLightIdentifyEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformLightIdentifyEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), LightIdentifyEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to ChangeGroupNameEntity, with no unwrapping.
     */
    public ChangeGroupNameEntity transformChangeGroupNameEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformChangeGroupNameEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type changeGroupNameEntityType = new TypeToken<ChangeGroupNameEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), changeGroupNameEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Unwraps "result" into ChangeGroupNameEntity and returns null when it is absent.
     */
    public ChangeGroupNameEntity transformChangeGroupNameEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformChangeGroupNameEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), ChangeGroupNameEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to ChangeBulbGroupEntity, with no unwrapping.
     */
    public ChangeBulbGroupEntity transformChangeBulbGroupEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformChangeBulbGroupEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type changeBulbGroupEntityType = new TypeToken<ChangeBulbGroupEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), changeBulbGroupEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Unwraps "result" into ChangeBulbGroupEntity and returns null when it is absent.
     */
    public ChangeBulbGroupEntity transformChangeBulbGroupEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformChangeBulbGroupEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), ChangeBulbGroupEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Plain counterpart of transformLightColorEntityForLmc; it binds the whole trimmed body to
     * LightColorEntity.
     */
    public LightColorEntity transformLightColorEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformLightColorEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type lightColorEntityType = new TypeToken<LightColorEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), lightColorEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Plain counterpart of transformLightIdentifyEntityForLmc; it binds the whole trimmed body to
     * LightIdentifyEntity.
     */
    public LightIdentifyEntity transformLightIdentifyEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformLightIdentifyEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type lightIdentifyEntityType = new TypeToken<LightIdentifyEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), lightIdentifyEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to ChangeBulbInfoEntity, with no unwrapping.
     */
    public ChangeBulbInfoEntity transformChangeBulbInfoEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformChangeBulbInfoEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type changeBulbInfoEntityType = new TypeToken<ChangeBulbInfoEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), changeBulbInfoEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Unwraps "result" into ChangeBulbInfoEntity and returns null when it is absent.
     */
    public ChangeBulbInfoEntity transformChangeBulbInfoEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformChangeBulbInfoEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), ChangeBulbInfoEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to SetModeCallingEntity, with no unwrapping.
     */
    public SetModeCallingEntity transformSetModeCallingEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformSetModeCallingEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type setModeCallingEntityType = new TypeToken<SetModeCallingEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), setModeCallingEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Unwraps "result" into SetModeCallingEntity and returns null when it is absent.
     */
    public SetModeCallingEntity transformSetModeCallingEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformSetModeCallingEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), SetModeCallingEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole search reply to SearchEntity. Neither this type nor SearchNewEntity has a
     * ForLmc variant in this class.
     */
    public SearchEntity transformSearchEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformSearchEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type searchEntityType = new TypeToken<SearchEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), searchEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to SearchNewEntity. The two search types are bound independently,
     * and neither method calls the other.
     */
    public SearchNewEntity transformSearchNewEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformSearchNewEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type searchNewEntityType = new TypeToken<SearchNewEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), searchNewEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Builds an AllBulbEntity from an object keyed by bulb id, where each value describes one
     * bulb. Example: {"more":true,"request":{...},"3":{"gid":"255",...}} stores more as "true",
     * skips request, and adds one bulb with id "3" and gid "0".
     */
    public AllBulbEntity transformAllBulbEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformAllBulbEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            AllBulbEntity allBulbEntity = new AllBulbEntity();
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            // Every member other than "more" and "request" is treated as a bulb, so the reply must
            // hold no other kind of member. A non-object value there makes getAsJsonObject throw
            // ClassCastException.
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("more")){
                    // toString yields the member's JSON text, not its plain value. So true becomes
                    // "true", 5 becomes "5", and the string "x" keeps its quotes as "\"x\"".
                    allBulbEntity.setMore(jsonObject.get(jsonEntry.getKey()).toString());
                    continue;
                }

                // The request member is skipped without being read, whatever its content.
                if (jsonEntry.getKey().equals("request"))
                    continue;

                // Each bulb object is bound on its own. Its key is not a member inside the object,
                // so id is filled in from the key on the next line.
                BulbEntity bulbEntity = gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), BulbEntity.class);
                bulbEntity.id = jsonEntry.getKey();
                // A group id of "255" is stored as "0", and every other value is kept as is.
                // equals is called on the bound gid, so gid must not be null after binding.
                bulbEntity.gid = (bulbEntity.gid.equals("255"))? "0" : bulbEntity.gid;
                // These flags are set for every bulb parsed here, overriding anything the JSON
                // carried: newsearch becomes the string "false" and update_check becomes true.
                bulbEntity.newsearch = "false";
                bulbEntity.update_check = true;

                allBulbEntity.addBulbInfo(bulbEntity);
            }

            // An empty object, or one holding only "more" and "request", yields an AllBulbEntity
            // to which no bulb was added.
            return allBulbEntity;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Applies the same per-bulb handling as transformAllBulbEntity to the object under "result",
     * as in {"result":{"more":false,"7":{...}}}. Unlike the single-entity ForLmc methods, it never
     * returns null; without "result" it returns an AllBulbEntity with nothing added.
     */
    public AllBulbEntity transformAllBulbEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformAllBulbEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            AllBulbEntity allBulbEntity = new AllBulbEntity();
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();
            Set<Map.Entry<String, JsonElement>> resultEntrySet;

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result")) {
                    // Rebinding jsonObject to the inner object is what makes the get and
                    // getAsJsonObject calls below read the members of "result". The outer loop
                    // still iterates the entry set taken earlier, so the rebinding does not
                    // disturb it.
                    jsonObject = jsonObject.getAsJsonObject(jsonEntry.getKey());
                    resultEntrySet = jsonObject.entrySet();

                    // Inside "result", "more" and "request" are handled exactly as at the top
                    // level of the plain method. A "more" beside "result" at the outer level is
                    // never read.
                    for (Map.Entry<String, JsonElement> resultJsonEntry : resultEntrySet) {
                        if (resultJsonEntry.getKey().equals("more")) {
                            allBulbEntity.setMore(jsonObject.get(resultJsonEntry.getKey()).toString());
                            continue;
                        }

                        if (resultJsonEntry.getKey().equals("request"))
                            continue;

                        BulbEntity bulbEntity = gson.fromJson(jsonObject.getAsJsonObject(resultJsonEntry.getKey()), BulbEntity.class);
                        bulbEntity.id = resultJsonEntry.getKey();
                        bulbEntity.gid = (bulbEntity.gid.equals("255")) ? "0" : bulbEntity.gid;
                        bulbEntity.newsearch = "false";
                        bulbEntity.update_check = true;

                        allBulbEntity.addBulbInfo(bulbEntity);
                    }
                }
            }

            return allBulbEntity;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to SetScheduleTimerEntity, with no unwrapping.
     */
    public SetScheduleTimerEntity transformSetScheduleTimerEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformSetScheduleTimerEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type setScheduleTimerEntityType = new TypeToken<SetScheduleTimerEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), setScheduleTimerEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Unwraps "result" into SetScheduleTimerEntity and returns null when it is absent.
     */
    public SetScheduleTimerEntity transformSetScheduleTimerEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformSetScheduleTimerEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), SetScheduleTimerEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to DelScheduleTimerEntity, with no unwrapping.
     */
    public DelScheduleTimerEntity transformDelScheduleTimerEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformDelScheduleTimerEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type delScheduleTimerEntityType = new TypeToken<DelScheduleTimerEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), delScheduleTimerEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Unwraps "result" into DelScheduleTimerEntity and returns null when it is absent.
     */
    public DelScheduleTimerEntity transformDelScheduleTimerEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformDelScheduleTimerEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), DelScheduleTimerEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to ActionScheduleTimerEntity, with no unwrapping.
     */
    public ActionScheduleTimerEntity transformActionScheduleTimerEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformActionScheduleTimerEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type actionScheduleTimerEntityType = new TypeToken<ActionScheduleTimerEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), actionScheduleTimerEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Unwraps "result" into ActionScheduleTimerEntity and returns null when it is absent.
     */
    public ActionScheduleTimerEntity transformActionScheduleTimerEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformActionScheduleTimerEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), ActionScheduleTimerEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds one bulb from the whole response. Unlike the list methods, it leaves id, gid,
     * newsearch and update_check exactly as Gson bound them, so gid "255" is not remapped here.
     */
    public BulbEntity transformBulbEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformBulbEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type BulbEntityType = new TypeToken<BulbEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), BulbEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Single-bulb ForLmc form. It binds "result" to BulbEntity without the gid remapping or flag
     * setting that the list methods apply, and returns null without "result".
     */
    public BulbEntity transformBulbEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformBulbEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), BulbEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to GroupEntity, with no unwrapping.
     */
    public GroupEntity transformGroupEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformGroupEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type groupEntityType = new TypeToken<GroupEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), groupEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Unwraps "result" into GroupEntity and returns null when it is absent.
     */
    public GroupEntity transformGroupEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformGroupEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result"))
                    return gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), GroupEntity.class);
            }

            return null;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Schedule version of transformAllBulbEntity. Every member other than "more" and "request"
     * becomes a ScheduleEntity whose id is the member key; no other field is changed. Example:
     * {"more":false,"12":{...}} stores more as "false" and adds one schedule with id "12".
     */
    public AllScheduleEntity transformAllScheduleEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformAllScheduleEntity : transformAllScheduleEntityForLmc : " + userJsonResponse.trim());
        try {
            AllScheduleEntity allScheduleEntity = new AllScheduleEntity();
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("more")){
                    // Uses the same toString rule as the bulb list, so a string value keeps its
                    // quotes when stored.
                    allScheduleEntity.setMore(jsonObject.get(jsonEntry.getKey()).toString());
                    continue;
                }

                if (jsonEntry.getKey().equals("request"))
                    continue;

                // Each schedule value must be a JSON object, because getAsJsonObject casts it and
                // throws ClassCastException otherwise.
                ScheduleEntity scheduleEntity = gson.fromJson(jsonObject.getAsJsonObject(jsonEntry.getKey()), ScheduleEntity.class);
                scheduleEntity.id = jsonEntry.getKey();

                allScheduleEntity.addScheduleInfo(scheduleEntity);
            }

            // An object holding only "more" and "request" gives an AllScheduleEntity to which no
            // schedule was added.
            return allScheduleEntity;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Unwraps "result" and applies the schedule-list rules to its members. Without "result" it
     * returns an AllScheduleEntity with nothing added, rather than null.
     */
    public AllScheduleEntity transformAllScheduleEntityForLmc(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformAllScheduleEntityForLmc : userJsonResponse : " + userJsonResponse.trim());
        try {
            AllScheduleEntity allScheduleEntity = new AllScheduleEntity();
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(userJsonResponse.trim());
            Set<Map.Entry<String, JsonElement>> jsonEntrySet = jsonObject.entrySet();
            Set<Map.Entry<String, JsonElement>> resultEntrySet;

            for (Map.Entry<String, JsonElement> jsonEntry : jsonEntrySet) {
                if (jsonEntry.getKey().equals("result")) {
                    // As in the bulb ForLmc method, jsonObject now refers to "result", so the
                    // lookups below read its members. The outer loop continues over the original
                    // entry set.
                    jsonObject = jsonObject.getAsJsonObject(jsonEntry.getKey());
                    resultEntrySet = jsonObject.entrySet();

                    for (Map.Entry<String, JsonElement> resultJsonEntry : resultEntrySet) {
                        if (resultJsonEntry.getKey().equals("more")) {
                            allScheduleEntity.setMore(jsonObject.get(resultJsonEntry.getKey()).toString());
                            continue;
                        }

                        if (resultJsonEntry.getKey().equals("request"))
                            continue;

                        ScheduleEntity scheduleEntity = gson.fromJson(jsonObject.getAsJsonObject(resultJsonEntry.getKey()), ScheduleEntity.class);
                        scheduleEntity.id = resultJsonEntry.getKey();

                        allScheduleEntity.addScheduleInfo(scheduleEntity);
                    }
                }
            }

            return allScheduleEntity;
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }


    /**
     * Binds the whole response to GatewayNotificationEntity. This type has no ForLmc form in this
     * class.
     */
    public GatewayNotificationEntity transformGatewayNotificationEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformGatewayNotificationEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type gatewayNotificationEntityType = new TypeToken<GatewayNotificationEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), gatewayNotificationEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }


    /**
     * Binds the whole response to LightUpdateTriggerEntity, with no "result" unwrapping.
     */
    public LightUpdateTriggerEntity transformLightUpdateTriggerEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformLightUpdateTriggerEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type lightUpdateTriggerEntityType = new TypeToken<LightUpdateTriggerEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), lightUpdateTriggerEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to SendSessionKeyEntity. Trim still runs on the argument, so a null
     * response throws NullPointerException here as elsewhere.
     */
    public SendSessionKeyEntity transformSendSessionKeyEntity(String userJsonResponse) throws JsonSyntaxException {

        // The response carries the session key, so its body is not logged
        Log.i("JSON", "transformSendSessionKeyEntity : userJsonResponse received");
        try {
            Type SendSessionKeyEntityType = new TypeToken<SendSessionKeyEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), SendSessionKeyEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    /**
     * Binds the whole response to FactoryResetEntity. As in the other plain methods, malformed
     * JSON surfaces as the JsonSyntaxException thrown by Gson.
     */
    public FactoryResetEntity transformFactoryResetEntity(String userJsonResponse) throws JsonSyntaxException {

        Log.i("JSON", "transformFactoryResetEntity : userJsonResponse : " + userJsonResponse.trim());
        try {
            Type FactoryResetEntityType = new TypeToken<FactoryResetEntity>() {}.getType();
            return gson.fromJson(userJsonResponse.trim(), FactoryResetEntityType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }
}
