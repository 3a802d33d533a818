/*
 * Declares the gateway's HTTP calls for Retrofit. Every method posts a ready-made payload to the
 * same "/lights" path, so the payload, not the URL, tells the calls apart. Each method returns its
 * result directly, so a call blocks its thread until the response arrives or the client's timeouts
 * run out. The return types differ only in how the reply is parsed: PublicKeyEntity for the key
 * request, SetGwNameEntity for renaming the gateway, and EncryptEntity for every other call.
 */
package com.lge.lightingble.data.gateway.network.retrofit;

import com.lge.lightingble.data.entity.EncryptEntity;
import com.lge.lightingble.data.entity.PublicKeyEntity;
import com.lge.lightingble.data.entity.SetGwNameEntity;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.TypedInput;

public interface ServiceApi {
    /** POST AES KEY Message **/
    @POST("/lights")
    PublicKeyEntity getPublicKey(@Body TypedInput payload) throws Exception;

    /**
     * The path repeats the one above, so Retrofit builds the same request line for both methods.
     * Two methods differ only by the body the caller passes and the type the reply is parsed into.
     */
    @POST("/lights")
    EncryptEntity setAESKey(@Body TypedInput payload) throws Exception;

    @POST("/lights")
    EncryptEntity setAuthenticationUser(@Body TypedInput payload) throws Exception;




    @POST("/lights")
    EncryptEntity sendSessionKey(@Body TypedInput payload) throws Exception;

    /**
     * This is the one setter whose reply is read into SetGwNameEntity, so code that expects an
     * EncryptEntity here will not compile.
     */
    @POST("/lights")
    SetGwNameEntity editGatewayName(@Body TypedInput payload) throws Exception;

    @POST("/lights")
    EncryptEntity factoryReset(@Body TypedInput payload) throws Exception;

    @POST("/lights")
    EncryptEntity setSetupCode(@Body TypedInput payload) throws Exception;
    /**
     * GET Light Data
     * - GET All Light
     * */
    @POST("/lights")
    EncryptEntity getAllBulb(@Body TypedInput payload) throws Exception;
    /**
     * - GET One Light
     * */
    @POST("/lights")
    EncryptEntity getOneBulb(@Body TypedInput payload) throws Exception;
    /**
     * GET Group Data
     * - GET All Group
     * */
    @POST("/lights")
    EncryptEntity getAllGroup(@Body TypedInput payload) throws Exception;
    /**
     * - GET One Group
     * */
    @POST("/lights")
    EncryptEntity getOneGroup(@Body TypedInput payload) throws Exception;
    /**
     * GET Schedule Data
     * - GET All Schedule
     * */
    @POST("/lights")
    EncryptEntity getAllSchedule(@Body TypedInput payload) throws Exception;
    /**
     * Set Light State
     * - On/Off
     * - Level
     * - Bright
     * - Color(RGB)
     * - Color(ColorTemp)
     * */
    @POST("/lights")
    EncryptEntity setLightOnOff(@Body TypedInput payload) throws Exception;

    /**
     * The level, brightness, color and color-temperature calls share one signature, so the
     * compiler cannot catch a payload built for one of them being passed to another.
     */
    @POST("/lights")
    EncryptEntity setLightLevel(@Body TypedInput payload) throws Exception;

    @POST("/lights")
    EncryptEntity setLightBright(@Body TypedInput payload) throws Exception;

    @POST("/lights")
    EncryptEntity setLightColor(@Body TypedInput payload) throws Exception;

    @POST("/lights")
    EncryptEntity setLightColorTemp(@Body TypedInput payload) throws Exception;

    /**
     * The set, action and delete schedule-timer calls share path and return type, so only the
     * payload decides which one the gateway performs.
     */
    @POST("/lights")
    EncryptEntity setScheduleTimer(@Body TypedInput payload) throws Exception;

    @POST("/lights")
    EncryptEntity actionScheduleTimer(@Body TypedInput payload) throws Exception;

    @POST("/lights")
    EncryptEntity delScheduleTimer(@Body TypedInput payload) throws Exception;


    /**
     * Like every call here, this declares a checked Exception, so callers must catch or rethrow it
     * even when the failure comes from Retrofit itself.
     */
    @POST("/lights")
    EncryptEntity lightUpdateTrigger(@Body TypedInput payload) throws Exception;
    /**
     * Set Light
     * - Change Light Name
     * - Light Identify
     * - Change Group
     * */
    @POST("/lights")
    EncryptEntity changeBulbInfo(@Body TypedInput payload) throws Exception;

    @POST("/lights")
    EncryptEntity setLightIdentify(@Body TypedInput payload) throws Exception;

    @POST("/lights")
    EncryptEntity changeBulbGroup(@Body TypedInput payload) throws Exception;

    /**
     * Set Group
     * */
    @POST("/lights")
    EncryptEntity changeGroupName(@Body TypedInput payload) throws Exception;
    /**
     * Set Calling Mode
     * */
    @POST("/lights")
    EncryptEntity setModeCalling(@Body TypedInput payload) throws Exception;

    /**
     * Search Bulb or Gateway
     */
    @POST("/lights")
    EncryptEntity search(@Body TypedInput payload) throws Exception;


}
