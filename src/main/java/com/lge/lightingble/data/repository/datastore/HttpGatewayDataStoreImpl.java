/*
 * Drives a lighting gateway for the data layer: methods send gateway commands, check each reply's
 * success flag, update local DAO records and report through a callback. Most operations come in
 * two forms. One sends a RequestCmd TypedInput through the Retrofit ServiceApi and has
 * SecurityClient decrypt the reply payload for JsonToEntityMapper; the ForLmc form passes a
 * JSONObject to LmcRequestApi, which returns a mapped entity. The encrypted forms share one
 * SecurityClient, whose key values the handshakes in checkSetupCode and authenticationUser create.
 * Calls block the caller for every round trip, and an exception inside a try block reaches the
 * callback as HttpTimeoutException or, in the group-edit methods and setLmcServiceCallback, a
 * plain Exception.
 */
package com.lge.lightingble.data.repository.datastore;

import android.content.Context;
import android.util.Log;

import com.lge.lightingble.data.entity.AKeyEntity;
import com.lge.lightingble.data.entity.ActionScheduleTimerEntity;
import com.lge.lightingble.data.entity.AllBulbEntity;
import com.lge.lightingble.data.entity.AllScheduleEntity;
import com.lge.lightingble.data.entity.AuthenticationUserEntity;
import com.lge.lightingble.data.entity.BulbEntity;
import com.lge.lightingble.data.entity.ChangeBulbInfoEntity;
import com.lge.lightingble.data.entity.ChangeGroupNameEntity;
import com.lge.lightingble.data.entity.DelScheduleTimerEntity;
import com.lge.lightingble.data.entity.EncryptEntity;
import com.lge.lightingble.data.entity.FactoryResetEntity;
import com.lge.lightingble.data.entity.GatewayEntity;
import com.lge.lightingble.data.entity.GroupEntity;
import com.lge.lightingble.data.entity.LightBrightEntity;
import com.lge.lightingble.data.entity.LightColorEntity;
import com.lge.lightingble.data.entity.LightIdentifyEntity;
import com.lge.lightingble.data.entity.LightLevelEntity;
import com.lge.lightingble.data.entity.LightOnOffEntity;
import com.lge.lightingble.data.entity.LightUpdateTriggerEntity;
import com.lge.lightingble.data.entity.PublicKeyEntity;
import com.lge.lightingble.data.entity.ScheduleEntity;
import com.lge.lightingble.data.entity.SearchEntity;
import com.lge.lightingble.data.entity.SearchNewEntity;
import com.lge.lightingble.data.entity.SendSessionKeyEntity;
import com.lge.lightingble.data.entity.SetGwNameEntity;
import com.lge.lightingble.data.entity.SetModeCallingEntity;
import com.lge.lightingble.data.entity.SetScheduleTimerEntity;
import com.lge.lightingble.data.entity.SetupCodeEntity;
import com.lge.lightingble.data.entity.mapper.JsonToEntityMapper;
import com.lge.lightingble.data.exception.HttpTimeoutException;
import com.lge.lightingble.data.gateway.command.RequestCmd;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.data.gateway.lmc.LmcRequestApi;
import com.lge.lightingble.data.gateway.network.retrofit.RetrofitClient;
import com.lge.lightingble.data.gateway.network.retrofit.ServiceApi;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.BulbFavoriteDao;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.data.gateway.ormdb.GroupDao;
import com.lge.lightingble.data.gateway.ormdb.ScheduleDao;
import com.lge.lightingble.data.gateway.ormdb.UserGroupDao;
import com.lge.lightingble.data.gateway.security.SecurityClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.mime.TypedInput;

/**
 * Keeps no per-call state of its own beyond its final collaborators; what carries over between
 * calls lives in the SecurityClient values, the Retrofit client and the DAO classes' static
 * methods. Every method returns void, so a caller learns the outcome from the onSuccess or onError
 * of the callback it passed in rather than from a return value.
 */
public class HttpGatewayDataStoreImpl implements HttpGatewayDataStore {

    private static final String TAG = HttpGatewayDataStoreImpl.class.getName();

    /**
     * Pause in milliseconds passed to Thread.sleep between consecutive gateway requests inside the
     * loops; at 0 the requests go out back to back, and raising it spaces those requests out by
     * that many milliseconds. It does not affect the fixed one-second wait between search polls in
     * getSearchedLightCount.
     */
    private final int gatewaySleep = 0;

    private final Context context;

    private final RetrofitClient retrofitClient;
    /**
     * Obtained once from retrofitClient in the constructor and used for every encrypted request;
     * retrofitClient itself is kept as well so editGatewayName can set the post endpoint to a
     * gateway's stored IP.
     */
    private final ServiceApi retrofitSeviceApi;

    /**
     * Shared by every encrypted method: RequestCmd takes it to build commands, and decryptAES
     * turns each reply's pload back into JSON text. Its values are set by createSecurityValues
     * from the gateway's public key in checkSetupCode and authenticationUser.
     */
    private final SecurityClient securityClient;
    /**
     * Builds both command forms used here: TypedInput bodies, most of them taking securityClient,
     * for the Retrofit calls, and JSONObject bodies for the ForLmc calls.
     */
    private final RequestCmd requestCmd;
    /**
     * The same mapper instance is handed to LmcRequestApi in the constructor, so the encrypted
     * path and the ForLmc path share one mapper.
     */
    private final JsonToEntityMapper jsonToEntityMapper;

    /**
     * Kept so startNotifyReceiver and setLmcServiceCallback can register their callbacks on it;
     * LmcRequestApi is built around this same instance.
     */
    private final LmcManager lmcManager;
    private final LmcRequestApi lmcRequestApi;

    /**
     * Wires the collaborators: requestCmd and jsonToEntityMapper are created here rather than
     * passed in, and lmcRequestApi is built last because its constructor takes both lmcManager and
     * the mapper created just before it.
     */
    public HttpGatewayDataStoreImpl(Context context,
                                    RetrofitClient retrofitClient,
                                    SecurityClient securityClient,
                                    LmcManager lmcManager) {
        this.context = context;
        this.lmcManager = lmcManager;

        this.retrofitClient = retrofitClient;
        this.securityClient = securityClient;
        // Taken once here; every encrypted request in this class goes through this one ServiceApi
        // instance.
        this.retrofitSeviceApi = this.retrofitClient.getServiceApi();
        this.requestCmd = new RequestCmd();
        this.jsonToEntityMapper = new JsonToEntityMapper();

        this.lmcRequestApi = new LmcRequestApi(lmcManager, jsonToEntityMapper);
    }

    /**
     * Runs the pairing handshake in four ordered steps, each gated on the previous reply: fetch
     * the gateway's public key, send an AES key built from it, check the decrypted AES reply, then
     * send the setup code encrypted and check its decrypted reply. The first failed step's
     * exception goes to onError and nothing after it runs. On success the returned pincode is
     * saved on the currently selected gateway and onSuccess receives the stored gateway list.
     */
    @Override
    public void checkSetupCode(String setupCode, final CheckSetupCodeCallback checkSetupCodeCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : checkSetupCode");

        try {
            // The public-key request is built without securityClient, and its reply is read
            // directly as a PublicKeyEntity with no decryption step, unlike the requests that
            // follow it.
            final TypedInput getPublicKeyCmd = requestCmd.createGetPublicKey();
            final PublicKeyEntity publicKeyEntity = retrofitSeviceApi.getPublicKey(getPublicKeyCmd);
            Log.i(TAG, "HttpGatewayDataStoreImpl : checkSetupCode : (PublicKeyEntity) : " + publicKeyEntity);
            if (!publicKeyEntity.isSuccess()) {
                checkSetupCodeCallback.onError(publicKeyEntity.getException());
            } else {
                // Must run before createSetAESKeyCmd and decryptAES below: it sets the
                // SecurityClient values from the fetched public key, and both following calls work
                // through that same object.
                securityClient.createSecurityValues(publicKeyEntity);

                final TypedInput setAESKeyCmd = requestCmd.createSetAESKeyCmd(securityClient);
                final EncryptEntity encryptAKeyEntity = retrofitSeviceApi.setAESKey(setAESKeyCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : checkSetupCode : (encryptAKeyEntity) : " + encryptAKeyEntity);
                if (!encryptAKeyEntity.isSuccess()) {
                    checkSetupCodeCallback.onError(encryptAKeyEntity.getException());
                } else {
                    // The AES reply's pload is decrypted with the values just set and parsed into
                    // an AKeyEntity; its own success flag is checked separately from the transport
                    // flag on encryptAKeyEntity, so either one can stop the handshake.
                    final String decryptAKeyPload = securityClient.decryptAES(encryptAKeyEntity.pload);
                    final AKeyEntity aKeyEntity = jsonToEntityMapper.transformAKeyEntity(decryptAKeyPload);
                    Log.i(TAG, "HttpGatewayDataStoreImpl : checkSetupCode : (decryptAKeyPload) received");
                    Log.i(TAG, "HttpGatewayDataStoreImpl : checkSetupCode : (aKeyEntity) success : " + aKeyEntity.isSuccess());
                    if (!aKeyEntity.isSuccess()) {
                        checkSetupCodeCallback.onError(aKeyEntity.getException());
                    } else {
                        // The setup code is sent only after both AES checks passed, encrypted
                        // through the same securityClient.
                        final TypedInput setupCodeCmd = requestCmd.createSetupCodeCmd(setupCode, securityClient);
                        final EncryptEntity encryptSetupCodeEntity = retrofitSeviceApi.setSetupCode(setupCodeCmd);
                        Log.i(TAG, "HttpGatewayDataStoreImpl : checkSetupCode : (encryptSetupCodeEntity) : " + encryptSetupCodeEntity);
                        if (!encryptSetupCodeEntity.isSuccess()) {
                            checkSetupCodeCallback.onError(encryptSetupCodeEntity.getException());
                        } else {
                            final String decryptSetupCodePload = securityClient.decryptAES(encryptSetupCodeEntity.pload);
                            final SetupCodeEntity setupCodeEntity = jsonToEntityMapper.transformSetupCodeEntity(decryptSetupCodePload);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : checkSetupCode : (decryptSetupCodePload) received");
                            Log.i(TAG, "HttpGatewayDataStoreImpl : checkSetupCode : (setupCodeEntity) success : " + setupCodeEntity.isSuccess());
                            if (!setupCodeEntity.isSuccess()) {
                                checkSetupCodeCallback.onError(setupCodeEntity.getException());
                            } else {
                                // A selected gateway must exist here: if getSelectedGatewayDao
                                // yields null, the NullPointerException lands in the catch below
                                // and the caller sees HttpTimeoutException even though the gateway
                                // has already accepted the setup code.
                                String gSerial = GatewayDao.getSelectedGatewayDao().serial;
                                GatewayDao.updateGatewayPincode(gSerial, setupCodeEntity.success.pincode);

                                Log.i(TAG, "HttpGatewayDataStoreImpl : checkSetupCode : pincode updated");

                                // The list is read again after the pincode update, and the
                                // callback gets every stored gateway, not just the selected one.
                                List<GatewayDao> gatewayDaoList = GatewayDao.getGatewayDaoList();

                                checkSetupCodeCallback.onSuccess(gatewayDaoList);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the handshake, whether from the network, decryption or parsing, is
            // reported as HttpTimeoutException, so onError alone cannot tell those causes apart.
            e.printStackTrace();
            checkSetupCodeCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Asks for gateway info once per id through LmcRequestApi, in list order. A failed id is
     * reported through onError and skipped while the loop goes on, so one call can produce several
     * onError calls followed by one onSuccess. Example: ids A, B and C with B failing give onError
     * for B, then onSuccess with the entities for A and C. An empty id list sends nothing and
     * calls onSuccess with an empty list.
     */
    @Override
    public void getGatewayListFromServer(List<String> gatewayIdList, GetGatewayListFromServerCallback gatewayListCallback) {
        try {
            // A LinkedList keeps the successful gateways in the order of gatewayIdList.
            final List<GatewayEntity> gatewayEntityList = new LinkedList<>();

            for (final String gatewayId : gatewayIdList) {
                // A fresh get-info JSONObject is built for each id; the id itself travels as a
                // separate argument to getGwInfoForLmc rather than inside the command.
                final JSONObject getEwInfoJson = requestCmd.createGetGwInfoCmdForLmc();
                final GatewayEntity gatewayEntity = lmcRequestApi.getGwInfoForLmc(gatewayId, getEwInfoJson);

                Log.i(TAG, "HttpGatewayDataStoreImpl : getGatewayListFromServer : (gatewayEntity) : " + gatewayEntity);

                if (!gatewayEntity.isSuccess()) {
                    gatewayListCallback.onError(gatewayEntity.getException());
                    // continue also skips the sleep, so the request for the next id follows a
                    // failed one at once.
                    continue;
                }

                gatewayEntityList.add(gatewayEntity);

                Thread.sleep(gatewaySleep);
            }

            gatewayListCallback.onSuccess(gatewayEntityList);
        } catch (Exception e) {
            e.printStackTrace();
            gatewayListCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Repeats the public-key and AES-key exchange of checkSetupCode step for step, then sends the
     * pin code encrypted and checks both the transport reply and the decrypted
     * AuthenticationUserEntity. Unlike checkSetupCode it writes nothing to the local records, and
     * onSuccess carries no data. The first failed step ends the method with that step's exception.
     */
    @Override
    public void authenticationUser(String pinCode, final AuthenticationUserCallback authenticationUserCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : authenticationUser");

        try {
            final TypedInput getPublicKeyCmd = requestCmd.createGetPublicKey();
            final PublicKeyEntity publicKeyEntity = retrofitSeviceApi.getPublicKey(getPublicKeyCmd);
            Log.i(TAG, "HttpGatewayDataStoreImpl : authenticationUser : (PublicKeyEntity) : " + publicKeyEntity);
            if (!publicKeyEntity.isSuccess()) {
                authenticationUserCallback.onError(publicKeyEntity.getException());
            } else {
                // The SecurityClient values are recreated from the newly fetched public key on
                // every call of this method.
                securityClient.createSecurityValues(publicKeyEntity);

                final TypedInput setAESKeyCmd = requestCmd.createSetAESKeyCmd(securityClient);
                final EncryptEntity encryptAKeyEntity = retrofitSeviceApi.setAESKey(setAESKeyCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : authenticationUser : (encryptAKeyEntity) : " + encryptAKeyEntity);
                if (!encryptAKeyEntity.isSuccess()) {
                    authenticationUserCallback.onError(encryptAKeyEntity.getException());
                } else {
                    final String decryptAKeyPload = securityClient.decryptAES(encryptAKeyEntity.pload);
                    final AKeyEntity aKeyEntity = jsonToEntityMapper.transformAKeyEntity(decryptAKeyPload);
                    Log.i(TAG, "HttpGatewayDataStoreImpl : authenticationUser : (decryptAKeyPload) received");
                    Log.i(TAG, "HttpGatewayDataStoreImpl : authenticationUser : (aKeyEntity) success : " + aKeyEntity.isSuccess());
                    if (!aKeyEntity.isSuccess()) {
                        authenticationUserCallback.onError(aKeyEntity.getException());
                    } else {
                        // The pin is sent only after the AES key has been confirmed; the mapped
                        // entity's success flag, not just the HTTP reply, decides whether
                        // onSuccess is called.
                        final TypedInput authenticationUserCmd = requestCmd.createAuthenticationUserCmd(pinCode, securityClient);
                        final EncryptEntity encryptAuthUserEntity = retrofitSeviceApi.setAuthenticationUser(authenticationUserCmd);
                        Log.i(TAG, "HttpGatewayDataStoreImpl : authenticationUser : (encryptAuthUserEntity) : " + encryptAuthUserEntity);
                        if (!encryptAuthUserEntity.isSuccess()) {
                            authenticationUserCallback.onError(encryptAuthUserEntity.getException());
                        } else {
                            final String decryptAuthUserPload = securityClient.decryptAES(encryptAuthUserEntity.pload);
                            final AuthenticationUserEntity authUserEntity = jsonToEntityMapper.transformAuthenticationUserEntity(decryptAuthUserPload);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : authenticationUser : (decryptAuthUserPload) received");
                            Log.i(TAG, "HttpGatewayDataStoreImpl : authenticationUser : (authUserEntity) success : " + authUserEntity.isSuccess());
                            if (!authUserEntity.isSuccess()) {
                                authenticationUserCallback.onError(authUserEntity.getException());
                            } else {
                                authenticationUserCallback.onSuccess();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            authenticationUserCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Starts a light search on the gateway with searchTime, then polls its progress, reporting the
     * current count through onSearch while the gateway says it is searching. The loop ends with
     * onSuccess once the gateway reports neither searching nor network setup, or with onError when
     * a poll or its decrypted reply fails. The method returns only when the loop ends, so the
     * calling thread is held for the whole search.
     */
    @Override
    public void getSearchedLightCount(int searchTime, final SearchLightCallback searchLightCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : getSearchedLightCount");

        try {
            // searchTime goes into the start command as given; the poll interval below is fixed at
            // one second and does not depend on it.
            final TypedInput searchCmd = requestCmd.createSearchCmd(searchTime, securityClient);
            final EncryptEntity encryptSearchEntity = retrofitSeviceApi.search(searchCmd);
            Log.i(TAG, "HttpGatewayDataStoreImpl : getSearchedLightCount : (encryptSearchEntity) : " + encryptSearchEntity);
            if (encryptSearchEntity.isSuccess()) {
                final String decryptSearchPload = securityClient.decryptAES(encryptSearchEntity.pload);
                final SearchEntity searchEntity = jsonToEntityMapper.transformSearchEntity(decryptSearchPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getSearchedLightCount : (decryptSearchPload) : " + decryptSearchPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getSearchedLightCount : (searchEntity) : " + searchEntity);
                if (!searchEntity.isSuccess()) {
                    searchLightCallback.onError(searchEntity.getException());
                }

                // Poll the gateway once a second until the search is finished
                while (true) {
                    // Each poll builds a new search-new command and sends it through the same
                    // retrofitSeviceApi.search call that started the search.
                    final TypedInput searchNewCmd = requestCmd.createSearchNewCmd(securityClient);
                    final EncryptEntity encryptSearchNewEntity = retrofitSeviceApi.search(searchNewCmd);
                    Log.i(TAG, "HttpGatewayDataStoreImpl : getSearchedLightCount : (encryptSearchNewEntity) : " + encryptSearchEntity);

                    if (!encryptSearchNewEntity.isSuccess()) {
                        searchLightCallback.onError(encryptSearchNewEntity.getException());
                        break;
                    }

                    // Each poll reply is decrypted with the current securityClient values and
                    // mapped into a SearchNewEntity, whose flags drive the three checks below.
                    final String deryptSearchNewPload = securityClient.decryptAES(encryptSearchNewEntity.pload);
                    final SearchNewEntity searchNewEntity = jsonToEntityMapper.transformSearchNewEntity(deryptSearchNewPload);
                    Log.i(TAG, "HttpGatewayDataStoreImpl : getSearchedLightCount : (decryptSearchNewPload) : " + deryptSearchNewPload);
                    Log.i(TAG, "HttpGatewayDataStoreImpl : getSearchedLightCount : (searchNewEntity) : " + searchNewEntity);

                    if (!searchNewEntity.isSuccess()) {
                        searchLightCallback.onError(searchNewEntity.getException());
                        break;
                    }

                    // Finish condition is both flags false. Example: searching false with network
                    // setup true keeps polling without an onSearch call; searching true reports
                    // the count and polls again; both false ends with onSuccess.
                    if (!searchNewEntity.isSearching() && !searchNewEntity.isNetworkSetup()) {
                        searchLightCallback.onSuccess();
                        break;
                    }

                    if (searchNewEntity.isSearching()) {
                        // The count arrives as a string; a non-numeric value throws
                        // NumberFormatException, which the generic catch below turns into
                        // HttpTimeoutException, ending the polling.
                        int count = Integer.parseInt(searchNewEntity.getCount());
                        searchLightCallback.onSearch(count);
                    }

                    Thread.sleep(1000);
                }
            } else {
                searchLightCallback.onError(encryptSearchEntity.getException());
            }
        } catch (InterruptedException e) {
            // An interrupt during the one-second sleep ends the method with a printed stack trace
            // and no callback, so in that case the caller hears neither onSuccess nor onError.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            searchLightCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Renames one gateway: looks up its stored IP, sets the Retrofit client's post endpoint to it,
     * sends the new name and, when the gateway reports success, updates the stored name for
     * gSerial.
     */
    @Override
    public void editGatewayName(String gSerial, String newGatewayName, final EditGatewayNameCallback editGatewayNameCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : editGatewayName");

        // These two lines run before the try block, so an exception from the lookup or the
        // endpoint change propagates to the caller instead of reaching editGatewayNameCallback.
        final String gIp = GatewayDao.getGatewayDao(gSerial).ip;
        retrofitClient.getPostEndPoint().setEndPoint(gIp);

        try {
            // This command takes no securityClient, and its reply is read straight into a
            // SetGwNameEntity with no decryption step, unlike the other single-command methods
            // here.
            final TypedInput editGwNameCmd = requestCmd.createEditGatewayName(newGatewayName);
            final SetGwNameEntity setGwNameEntity = retrofitSeviceApi.editGatewayName(editGwNameCmd);
            Log.i(TAG, "HttpGatewayDataStoreImpl : editGatewayName : (setGwNameEntity) : " + setGwNameEntity);
            if (!setGwNameEntity.isSuccess()) {
                editGatewayNameCallback.onError(setGwNameEntity.getException());
            } else {
                // The stored name changes only after the gateway has reported success, so a failed
                // rename leaves the local record as it was.
                GatewayDao.updateGatewayName(gSerial, newGatewayName);

                editGatewayNameCallback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            editGatewayNameCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Reads the gateway's groups one id at a time from 0 upward, collecting each successful reply.
     * The first failed reply either ends the walk or makes the method write every entry of
     * groupChangeNameList back to the gateway and ask for the same id again. On the end path the
     * collected groups are inserted into GroupDao and passed to onSuccess; a failed group request
     * or failed name write ends the method with onError instead.
     */
    @Override
    public void getGroupList(final Map<Integer, String> groupChangeNameList, final GroupListCallback groupListCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : getGroupList");

        try {
            // gid is both the requested group id and the number of groups collected so far, since
            // it advances only after a successful reply.
            int gid = 0;

            // Becomes true after the first write-back of names and stays true, so the next end
            // report finishes the walk whatever the value of gid.
            boolean namesPushed = false;

            final List<GroupEntity> groupEntitiyList = new LinkedList<>();

            while (true) {
                final TypedInput getOneGroupCmd = requestCmd.createGetOneGroupCmd(gid, securityClient);
                final EncryptEntity encryptGroupEntity = retrofitSeviceApi.getOneGroup(getOneGroupCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getGroupList : (encryptGroupEntity) : " + encryptGroupEntity);
                if (!encryptGroupEntity.isSuccess()) {
                    groupListCallback.onError(encryptGroupEntity.getException());
                    break;
                }

                final String decryptGroupPload = securityClient.decryptAES(encryptGroupEntity.pload);
                final GroupEntity groupEntity = jsonToEntityMapper.transformGroupEntity(decryptGroupPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getGroupList : (decryptAllGroupPload) : " + decryptGroupPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getGroupList : groupEntity) : " + groupEntity);
                // Worked example with two renamed groups in the map: replies succeed for ids 0, 1
                // and 2 and the end comes at id 3; 3 > 2, so the walk finishes with three groups.
                // If only group 0 exists, the end at id 1 fails 1 > 2, so both names are written
                // back, namesPushed turns true and id 1 is asked again; the second end finishes.
                // With an empty map, the end at id 0 fails 0 > 0, nothing is written, and one
                // repeat request finishes.
                if (!groupEntity.isSuccess()) {
                    Log.i("TEST", "HttpGatewayDataStoreImpl : getGroupList : groupEntity.isSearchEnd() : " + groupEntity.isSearchEnd());
                    Log.i("TEST", "HttpGatewayDataStoreImpl : getGroupList : id : " + gid);
                    Log.i("TEST", "HttpGatewayDataStoreImpl : getGroupList : groupMap.size() - 1 : " + (groupChangeNameList.size() - 1));
                    // The loop ends when the gateway reports the end of the group list and either
                    // gid has passed the number of locally renamed groups or the local names were
                    // already pushed back once; any other failure pushes every local name back to
                    // the gateway and retries the same gid without advancing it.
                    if (groupEntity.isSearchEnd() && (gid > groupChangeNameList.size() || namesPushed)) {
                        // The update field of stored groups is reset to false before the fetched
                        // list is inserted, and this runs only on the end path, so a walk that
                        // ends in onError leaves GroupDao untouched.
                        GroupDao.resetUpdateField(false);
                        GroupDao.insertGroupEntity(groupEntitiyList);

                        // onSuccess receives the same list that was just inserted.
                        groupListCallback.onSuccess(groupEntitiyList);
                        break;
                    }

                    // Names are written in the map's iteration order, one encrypted
                    // change-group-name request each; a failed write returns from the whole
                    // method, so no list is delivered and GroupDao is not touched.
                    for (Map.Entry<Integer, String> entry : groupChangeNameList.entrySet()) {
                        int groupId = entry.getKey();
                        String groupName = entry.getValue();
                        Log.i("TEST", "HttpGatewayDataStoreImpl : getGroupList : groupName : " + groupName);

                        final TypedInput changeGroupNameOnServerCmd = requestCmd.createChangeGroupNameCmd(groupId, groupName, securityClient);
                        final EncryptEntity encryptChangeGroupNameEntity = retrofitSeviceApi.changeGroupName(changeGroupNameOnServerCmd);
                        if (!encryptChangeGroupNameEntity.isSuccess()) {
                            groupListCallback.onError(encryptChangeGroupNameEntity.getException());
                            return;
                        }

                        final String decryptGroupNameInfoPload = securityClient.decryptAES(encryptChangeGroupNameEntity.pload);
                        final ChangeGroupNameEntity changeGroupNameEntity = jsonToEntityMapper.transformChangeGroupNameEntity(decryptGroupNameInfoPload);
                        if (!changeGroupNameEntity.isSuccess()) {
                            groupListCallback.onError(changeGroupNameEntity.getException());
                            return;
                        }
                    }

                    namesPushed = true;

                    // Query the same group id again after writing the names back
                    continue;
                } else {
                    Log.i(TAG, "HttpGatewayDataStoreImpl : getGroupList : groupEntity : " + groupEntity.name);

                    groupEntitiyList.add(groupEntity);
                }

                // Reached only after a successful reply; the write-back path leaves through
                // continue and skips this line, which is why the same id is requested again.
                gid++;

                Thread.sleep(gatewaySleep);
            }
        } catch (Exception e) {
            e.printStackTrace();
            groupListCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Same walk as getGroupList, with the same end test and the same write-back of names, but each
     * request is a JSONObject sent through LmcRequestApi and the replies come back already mapped,
     * so there is no decryption step.
     */
    @Override
    public void getGroupListForLmc(final Map<Integer, String> groupChangeNameList, final GroupListCallback groupListCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : getGroupListForLmc");

        try {
            int gid = 0;

            boolean namesPushed = false;

            final List<GroupEntity> groupEntitiyList = new LinkedList<>();

            while (true) {
                final JSONObject getOneGroupJson = requestCmd.createGetOneGroupCmdForLmc(gid);
                // The group id travels inside the JSON command here, whereas getGwInfoForLmc takes
                // its id as a separate argument.
                final GroupEntity groupEntity = lmcRequestApi.getOneGroupForLmc(getOneGroupJson);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getGroupListForLmc : groupEntity : " + groupEntity);
                if (!groupEntity.isSuccess()) {
                    // Same end condition as the encrypted path: the list is finished once the
                    // gateway reports the end and gid is greater than the size of
                    // groupChangeNameList or the names were already pushed back once.
                    if (groupEntity.isSearchEnd() && (gid > groupChangeNameList.size() || namesPushed)) {
                        GroupDao.resetUpdateField(false);
                        GroupDao.insertGroupEntity(groupEntitiyList);

                        groupListCallback.onSuccess(groupEntitiyList);
                        break;
                    }

                    for (Map.Entry<Integer, String> entry : groupChangeNameList.entrySet()) {
                        int groupId = entry.getKey();
                        String groupName = entry.getValue();

                        // A failed name write returns at once with that entity's exception; the
                        // group walk does not resume and GroupDao is not touched.
                        final JSONObject changeGroupNameJson = requestCmd.createChangeGroupNameCmdForLmc(groupId, groupName);
                        final ChangeGroupNameEntity changeGroupNameEntity = lmcRequestApi.changeGroupNameForLmc(changeGroupNameJson);
                        if (!changeGroupNameEntity.isSuccess()) {
                            groupListCallback.onError(changeGroupNameEntity.getException());
                            return;
                        }
                    }

                    namesPushed = true;

                    // Query the same group id again after writing the names back
                    continue;
                } else {
                    Log.i(TAG, "HttpGatewayDataStoreImpl : getGroupListForLmc : groupEntity : " + groupEntity.name);

                    groupEntitiyList.add(groupEntity);
                }

                gid++;

                Thread.sleep(gatewaySleep);
            }
        } catch (Exception e) {
            e.printStackTrace();
            groupListCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Builds the bulb records in two phases: it pages through the gateway's all-bulb list, then
     * asks for each listed bulb's details one by one. Details come from the per-bulb reply, while
     * the group id and device type are taken from the list entry. BulbDao is touched only after
     * every bulb has been fetched, so any failure returns with onError and leaves the stored bulbs
     * unchanged.
     */
    @Override
    public void getBulbList(final BulbListCallback bulbListCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : getBulbList");

        // Paging starts at index 1; later indices come from the reply's more index, not from
        // counting. Example: a first page that reports more with index 11 makes the next request
        // ask for index 11, and a page that reports no more ends the paging.
        int moreIndex = 1;

        try {
            final AllBulbEntity realAllBulbEntity = new AllBulbEntity();
            while (true) {
                final TypedInput getAllBulbCmd = requestCmd.createGetAllBulb(moreIndex, securityClient);
                final EncryptEntity encryptAllBulbEntity = retrofitSeviceApi.getAllBulb(getAllBulbCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getBulbList : (encryptAllBulbEntity) : " + encryptAllBulbEntity);
                if (!encryptAllBulbEntity.isSuccess()) {
                    bulbListCallback.onError(encryptAllBulbEntity.getException());
                    return;
                }

                final String decryptAllBulbPload = securityClient.decryptAES(encryptAllBulbEntity.pload);
                final AllBulbEntity allBulbEntity = jsonToEntityMapper.transformAllBulbEntity(decryptAllBulbPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getBulbList : (decryptAllBulbPload) : " + decryptAllBulbPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getBulbList : (tempBulbEntity) : " + allBulbEntity);
                if (!allBulbEntity.isSuccess()) {
                    bulbListCallback.onError(allBulbEntity.getException());
                    return;
                }

                // Pages are merged into one AllBulbEntity, and the detail requests start only
                // after the last page has arrived.
                realAllBulbEntity.addAllBulbEntity(allBulbEntity);

                if(allBulbEntity.isMore()) {
                    // A non-numeric more index throws NumberFormatException, which ends the method
                    // through the catch with HttpTimeoutException.
                    moreIndex = Integer.parseInt(allBulbEntity.getMoreIndex());
                } else {
                    break;
                }

                Thread.sleep(gatewaySleep);
            }

            final List<BulbEntity> bulbEntityList = new LinkedList<>();

            for (final BulbEntity bulbEntity : realAllBulbEntity.getBulbEntityList()) {
                // The list entry's id is a string; a non-numeric id throws NumberFormatException
                // and ends the method with HttpTimeoutException before any local write.
                final int bid = Integer.parseInt(bulbEntity.id);

                final TypedInput getOneBulbCmd = requestCmd.createGetOneBulbCmd(bid, securityClient);
                final EncryptEntity encryptBulbEntity = retrofitSeviceApi.getOneBulb(getOneBulbCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getBulbList : (encryptBulbEntity) : " + encryptBulbEntity);
                if (!encryptBulbEntity.isSuccess()) {
                    bulbListCallback.onError(encryptBulbEntity.getException());
                    return;
                }

                final String decryptOneBulbPload = securityClient.decryptAES(encryptBulbEntity.pload);
                final BulbEntity oneBulbEntity = jsonToEntityMapper.transformBulbEntity(decryptOneBulbPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getBulbEntityList : (decryptOneBulbPload) : " + decryptOneBulbPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getBulbEntityList : (oneBulbEntity) : " + oneBulbEntity);
                if (!oneBulbEntity.isSuccess()) {
                    bulbListCallback.onError(oneBulbEntity.getException());
                    return;
                }

                // A group id of "255" in the list entry is stored as "0"; any other value is
                // copied unchanged. newsearch is set to "false" here, while addNewBulbToDb sets
                // "true" on the bulbs it adds, and update_check is set true on every fetched bulb.
                oneBulbEntity.gid = bulbEntity.gid.equals("255") ? "0" : bulbEntity.gid;
                oneBulbEntity.devicetype = bulbEntity.devicetype;
                oneBulbEntity.newsearch = "false";
                oneBulbEntity.update_check = true;

                bulbEntityList.add(oneBulbEntity);
            }

            // Runs only after all details succeeded: the update field on stored bulbs is reset to
            // false, then the fetched bulbs, each carrying update_check true, are inserted.
            BulbDao.resetUpdateField(false);

            BulbDao.insertBulbEntity(bulbEntityList);

            bulbListCallback.onSuccess(bulbEntityList);
        } catch (Exception e) {
            e.printStackTrace();
            bulbListCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Same two phases as getBulbList through LmcRequestApi, with the same paging by more index,
     * the same field overrides on each detail entity and the same reset-then-insert into BulbDao
     * once every bulb has been fetched.
     */
    @Override
    public void getBulbListForLmc(final BulbListCallback bulbListCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : getBulbListForLmc");

        try {
            int moreIndex = 1;
            final AllBulbEntity realAllBulbEntity = new AllBulbEntity();
            while (true) {
                final JSONObject getAllBulbJson = requestCmd.createGetAllBulbForLmc(moreIndex);
                AllBulbEntity tempBulbEntity = lmcRequestApi.getAllBulbForLmc(getAllBulbJson);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getBulbListForLmc : (tempBulbEntity) : " + tempBulbEntity);
                if (!tempBulbEntity.isSuccess()) {
                    bulbListCallback.onError(tempBulbEntity.getException());
                    return;
                }

                realAllBulbEntity.addAllBulbEntity(tempBulbEntity);

                if(tempBulbEntity.isMore()) {
                    moreIndex = Integer.parseInt(tempBulbEntity.getMoreIndex());
                } else {
                    break;
                }

                Thread.sleep(gatewaySleep);
            }

            final List<BulbEntity> bulbEntityList = new LinkedList<>();

            for (BulbEntity bulbEntity : realAllBulbEntity.getBulbEntityList()) {
                int bid = Integer.parseInt(bulbEntity.id);

                final JSONObject getOneBulbJson = requestCmd.createGetOneBulbCmdForLmc(bid);
                final BulbEntity oneBulbEntity = lmcRequestApi.getOneBulbForLmc(getOneBulbJson);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getBulbListForLmc : (oneBulbEntity) : " + oneBulbEntity);
                if (!oneBulbEntity.isSuccess()) {
                    bulbListCallback.onError(oneBulbEntity.getException());
                    return;
                }

                oneBulbEntity.gid = bulbEntity.gid.equals("255") ? "0" : bulbEntity.gid;
                oneBulbEntity.devicetype = bulbEntity.devicetype;
                oneBulbEntity.newsearch = "false";
                oneBulbEntity.update_check = true;

                bulbEntityList.add(oneBulbEntity);
            }

            BulbDao.resetUpdateField(false);
            BulbDao.insertBulbEntity(bulbEntityList);

            bulbListCallback.onSuccess(bulbEntityList);
        } catch (Exception e) {
            e.printStackTrace();
            bulbListCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Pages through the gateway's schedules as getBulbList pages through bulbs, starting at index
     * 1 and following each reply's more index, with no per-schedule detail request. After the last
     * page, every stored schedule is deleted and the fetched list inserted, so the stored
     * schedules are replaced by the fetched ones; a failed page returns before ScheduleDao is
     * touched.
     */
    @Override
    public void getScheduleList(final ScheduleListCallback scheduleListCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : getScheduleList");

        int moreIndex = 1;

        try {
            final AllScheduleEntity realAllScheduleEntity = new AllScheduleEntity();
            while (true) {
                final TypedInput getAllScheduleCmd = requestCmd.createGetAllSchedule(moreIndex, securityClient);
                final EncryptEntity encryptAllScheduleEntity = retrofitSeviceApi.getAllSchedule(getAllScheduleCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getScheduleList : (encryptAllScheduleEntity) : " + encryptAllScheduleEntity);
                if (!encryptAllScheduleEntity.isSuccess()) {
                    scheduleListCallback.onError(encryptAllScheduleEntity.getException());
                    return;
                }

                final String decryptAllSchedulePload = securityClient.decryptAES(encryptAllScheduleEntity.pload);
                final AllScheduleEntity allScheduleEntity = jsonToEntityMapper.transformAllScheduleEntity(decryptAllSchedulePload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getScheduleList : (decryptAllSchedulePload) : " + decryptAllSchedulePload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getScheduleList : (tempScheduleEntity) : " + allScheduleEntity);
                if (!allScheduleEntity.isSuccess()) {
                    scheduleListCallback.onError(allScheduleEntity.getException());
                    return;
                }

                realAllScheduleEntity.addAllScheduleEntity(allScheduleEntity);

                if(allScheduleEntity.isMore()) {
                    moreIndex = Integer.parseInt(allScheduleEntity.getMoreIndex());
                } else {
                    break;
                }

                Thread.sleep(gatewaySleep);
            }

            // The merged list from every page is both stored and handed to onSuccess.
            final List<ScheduleEntity> scheduleEntityList = realAllScheduleEntity.getScheduleEntityList();

            ScheduleDao.deleteAllScheduleDao();

            ScheduleDao.insertBulbEntity(scheduleEntityList);

            scheduleListCallback.onSuccess(scheduleEntityList);
        } catch (Exception e) {
            e.printStackTrace();
            scheduleListCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Same paging and delete-then-insert as getScheduleList, with pages coming from LmcRequestApi
     * already mapped instead of from decrypted payloads.
     */
    @Override
    public void getScheduleListForLmc(final ScheduleListCallback scheduleListCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : getScheduleListForLmc");

        try {
            int moreIndex = 1;
            final AllScheduleEntity realAllScheduleEntity = new AllScheduleEntity();
            while (true) {
                final JSONObject getAllScheduleJson = requestCmd.createGetAllScheduleForLmc(moreIndex);
                AllScheduleEntity tempScheduleEntity = lmcRequestApi.getAllScheduleForLmc(getAllScheduleJson);
                Log.i(TAG, "HttpGatewayDataStoreImpl : getScheduleListForLmc : (tempScheduleEntity) : " + tempScheduleEntity);
                if (!tempScheduleEntity.isSuccess()) {
                    scheduleListCallback.onError(tempScheduleEntity.getException());
                    return;
                }

                realAllScheduleEntity.addAllScheduleEntity(tempScheduleEntity);

                if(tempScheduleEntity.isMore()) {
                    moreIndex = Integer.parseInt(tempScheduleEntity.getMoreIndex());
                } else {
                    break;
                }

                Thread.sleep(gatewaySleep);
            }

            final List<ScheduleEntity> scheduleEntityList = realAllScheduleEntity.getScheduleEntityList();

            ScheduleDao.deleteAllScheduleDao();

            ScheduleDao.insertBulbEntity(scheduleEntityList);

            scheduleListCallback.onSuccess(scheduleEntityList);
        } catch (Exception e) {
            e.printStackTrace();
            scheduleListCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Sends one encrypted command carrying every schedule field for sid. On success it is the
     * mapped reply entity, not the arguments, that is stored through ScheduleDao; on failure
     * nothing is stored.
     */
    @Override
    public void updateScheduleTimer(int sid, String name, ArrayList<String> bulbs, boolean repeat,
                                    String sDate, String eDate, String onTime, String offTime,
                                    int state_level, String state_rgb, int time_fade, int dayOfWeek,
                                    int state_ct, final UpdateScheduleTimerCallback updateScheduleTimerCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleTimer");

        try {
            final TypedInput setScheduleTimerCmd = requestCmd.createUpdateScheduleTimerCmd(sid, name, bulbs, repeat,
                    sDate, eDate, onTime, offTime, state_level, state_rgb, time_fade, dayOfWeek, state_ct, securityClient);
            final EncryptEntity encryptSetScheduleTimerEntity = retrofitSeviceApi.setScheduleTimer(setScheduleTimerCmd);
            Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleTimer : (encryptSetScheduleTimerEntity) : " + encryptSetScheduleTimerEntity);
            if (!encryptSetScheduleTimerEntity.isSuccess()) {
                updateScheduleTimerCallback.onError(encryptSetScheduleTimerEntity.getException());
            } else {
                final String decryptSetScheduleTimerPload = securityClient.decryptAES(encryptSetScheduleTimerEntity.pload);
                final SetScheduleTimerEntity setScheduleTimerEntity = jsonToEntityMapper.transformSetScheduleTimerEntity(decryptSetScheduleTimerPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleTimer : (decryptSetScheduleTimerPload) : " + decryptSetScheduleTimerPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleTimer : (setScheduleTimerEntity) : " + setScheduleTimerEntity);
                if (!setScheduleTimerEntity.isSuccess()) {
                    updateScheduleTimerCallback.onError(setScheduleTimerEntity.getException());
                } else {
                    // Reached only when both the transport and the decrypted reply succeeded.
                    ScheduleDao.insertBulbEntity(setScheduleTimerEntity);

                    updateScheduleTimerCallback.onSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateScheduleTimerCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Same fields packed into a JSONObject for LmcRequestApi; as in the encrypted form, the
     * returned SetScheduleTimerEntity is stored only when its success flag is set.
     */
    @Override
    public void updateScheduleTimerForLmc(int sid, String name, ArrayList<String> bulbs, boolean repeat,
                                          String sDate, String eDate, String onTime, String offTime,
                                          int state_level, String state_rgb, int time_fade, int dayOfWeek,
                                          int state_ct, final UpdateScheduleTimerCallback updateScheduleTimerCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleTimerForLmc");

        try {
            final JSONObject updateScheduleTimerJson = requestCmd.createUpdateScheduleTimerCmdForLmc(sid, name, bulbs, repeat,
                    sDate, eDate, onTime, offTime, state_level, state_rgb, time_fade, dayOfWeek, state_ct);
            SetScheduleTimerEntity setScheduleTimerEntity = lmcRequestApi.setScheduleTimerForLmc(updateScheduleTimerJson);
            Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleTimerForLmc : (setScheduleTimerEntity) : " + setScheduleTimerEntity);
            if (!setScheduleTimerEntity.isSuccess()) {
                updateScheduleTimerCallback.onError(setScheduleTimerEntity.getException());
            } else {
                ScheduleDao.insertBulbEntity(setScheduleTimerEntity);

                updateScheduleTimerCallback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateScheduleTimerCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Switches one schedule on or off on the gateway and, after both the transport and the
     * decrypted reply succeed, writes the same sid and isOn to ScheduleDao; on failure the stored
     * state stays as it was.
     */
    @Override
    public void updateScheduleState(int sid, boolean isOn, final UpdateScheduleStateCallback updateScheduleStateCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleState");

        try {
            final TypedInput actionScheduleTimerCmd = requestCmd.createActionScheduleTimerCmd(sid, isOn, securityClient);
            final EncryptEntity encryptActionScheduleTimerEntity = retrofitSeviceApi.actionScheduleTimer(actionScheduleTimerCmd);
            Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleTimer : (encryptActionScheduleTimerEntity) : " + encryptActionScheduleTimerEntity);
            if (!encryptActionScheduleTimerEntity.isSuccess()) {
                updateScheduleStateCallback.onError(encryptActionScheduleTimerEntity.getException());
            } else {
                final String decryptActionScheduleTimerPload = securityClient.decryptAES(encryptActionScheduleTimerEntity.pload);
                final ActionScheduleTimerEntity actionScheduleTimerEntity = jsonToEntityMapper.transformActionScheduleTimerEntity(decryptActionScheduleTimerPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleTimer : (decryptActionScheduleTimerPload) : " + decryptActionScheduleTimerPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleTimer : (ActionScheduleTimerEntity) : " + actionScheduleTimerEntity);
                if (!actionScheduleTimerEntity.isSuccess()) {
                    updateScheduleStateCallback.onError(actionScheduleTimerEntity.getException());
                } else {
                    ScheduleDao.updateScheduleState(sid, isOn);

                    updateScheduleStateCallback.onSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateScheduleStateCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * LmcRequestApi form of updateScheduleState with the same rule: the stored state follows only
     * a successful reply.
     */
    @Override
    public void updateScheduleStateForLmc(int sid, boolean isOn, final UpdateScheduleStateCallback updateScheduleStateCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleStateForLmc");

        try {
            final JSONObject actionScheduleTimerJson = requestCmd.createActionScheduleTimerCmdForLmc(sid, isOn);
            ActionScheduleTimerEntity actionScheduleTimerEntity = lmcRequestApi.actionScheduleTimerForLmc(actionScheduleTimerJson);
            Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleStateForLmc : (ActionScheduleTimerEntity) : " + actionScheduleTimerEntity);
            if (!actionScheduleTimerEntity.isSuccess()) {
                updateScheduleStateCallback.onError(actionScheduleTimerEntity.getException());
            } else {
                ScheduleDao.updateScheduleState(sid, isOn);

                updateScheduleStateCallback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateScheduleStateCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Deletes schedules one at a time in list order, removing each from ScheduleDao right after
     * the gateway confirms it. A failure stops the loop, so earlier deletions stay done. Example:
     * sids 4, 5 and 6 with 5 failing delete 4 on both sides, report onError for 5 and leave 6
     * untouched. An empty list sends nothing and calls onSuccess.
     */
    @Override
    public void deleteScheduleTimer(ArrayList<Integer> sids, final DeleteScheduleTimerCallback deleteScheduleTimerCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : deleteScheduleTimer");

        try {
            for (int i=0; i<sids.size(); i++) {
                int sid = sids.get(i);

                final TypedInput delScheduleTimerCmd = requestCmd.createDeleteScheduleTimerCmd(sid, securityClient);
                final EncryptEntity encryptDelScheduleTimerEntity = retrofitSeviceApi.delScheduleTimer(delScheduleTimerCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : deleteScheduleTimer : (encryptDelScheduleTimerEntity) : " + encryptDelScheduleTimerEntity);
                if (!encryptDelScheduleTimerEntity.isSuccess()) {
                    deleteScheduleTimerCallback.onError(encryptDelScheduleTimerEntity.getException());
                    return;
                }

                final String decryptDelScheduleTimerPload = securityClient.decryptAES(encryptDelScheduleTimerEntity.pload);
                final DelScheduleTimerEntity delScheduleTimerEntity = jsonToEntityMapper.transformDelScheduleTimerEntity(decryptDelScheduleTimerPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleTimer : (decryptDelScheduleTimerPload) : " + decryptDelScheduleTimerPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : updateScheduleTimer : (delScheduleTimerEntity) : " + delScheduleTimerEntity);
                if (!delScheduleTimerEntity.isSuccess()) {
                    deleteScheduleTimerCallback.onError(delScheduleTimerEntity.getException());
                    return;
                }

                // The stored row goes only after both the transport and the decrypted reply
                // succeeded for this sid.
                ScheduleDao.deleteScheduleDao(sid);
            }

            deleteScheduleTimerCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            deleteScheduleTimerCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * LmcRequestApi form of deleteScheduleTimer with the same per-sid order, the same local
     * deletion after each success and the same stop at the first failure.
     */
    @Override
    public void deleteScheduleTimerForLmc(ArrayList<Integer> sids, final DeleteScheduleTimerCallback deleteScheduleTimerCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : deleteScheduleTimerForLmc");

        try {
            for (int i=0; i<sids.size(); i++) {
                int sid = sids.get(i);

                final JSONObject delScheduleTimerJson = requestCmd.createDeleteScheduleTimerCmdForLmc(sid);
                DelScheduleTimerEntity delScheduleTimerEntity = lmcRequestApi.delScheduleTimerForLmc(delScheduleTimerJson);
                Log.i(TAG, "HttpGatewayDataStoreImpl : deleteScheduleTimerForLmc : (delScheduleTimerEntity) : " + delScheduleTimerEntity);
                if (!delScheduleTimerEntity.isSuccess()) {
                    deleteScheduleTimerCallback.onError(delScheduleTimerEntity.getException());
                    return;
                }

                ScheduleDao.deleteScheduleDao(sid);
            }

            deleteScheduleTimerCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            deleteScheduleTimerCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Fetches the gateway's bulb list and every bulb's details as getBulbList does, but inserts
     * only bulbs whose id is not already in BulbDao, marking them newsearch "true". Stored bulbs
     * are neither reset nor updated, and onSuccess carries no list. Example: gateway bulbs 1, 2
     * and 3 with 1 and 2 already stored inserts only bulb 3, though details for all three are
     * requested.
     */
    @Override
    public void addNewBulbToDb(final AddNewBulbToDbCallback addNewBulbToDbCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : addNewBulbToDb");

        int moreIndex = 1;

        try {
            final AllBulbEntity realAllBulbEntity = new AllBulbEntity();
            while (true) {
                final TypedInput getAllBulbCmd = requestCmd.createGetAllBulb(moreIndex, securityClient);
                final EncryptEntity encryptAllBulbEntity = retrofitSeviceApi.getAllBulb(getAllBulbCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : addNewBulbToDb : (encryptAllBulbEntity) : " + encryptAllBulbEntity);
                if (!encryptAllBulbEntity.isSuccess()) {
                    addNewBulbToDbCallback.onError(encryptAllBulbEntity.getException());
                    return;
                }

                final String decryptAllBulbPload = securityClient.decryptAES(encryptAllBulbEntity.pload);
                final AllBulbEntity allBulbEntity = jsonToEntityMapper.transformAllBulbEntity(decryptAllBulbPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : addNewBulbToDb : (decryptAllBulbPload) : " + decryptAllBulbPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : addNewBulbToDb : (tempBulbEntity) : " + allBulbEntity);
                if (!allBulbEntity.isSuccess()) {
                    addNewBulbToDbCallback.onError(allBulbEntity.getException());
                    return;
                }

                realAllBulbEntity.addAllBulbEntity(allBulbEntity);

                if(allBulbEntity.isMore()) {
                    moreIndex = Integer.parseInt(allBulbEntity.getMoreIndex());
                } else {
                    break;
                }

                Thread.sleep(gatewaySleep);
            }

            final List<BulbEntity> bulbEntityList = new LinkedList<>();

            for (final BulbEntity bulbEntity : realAllBulbEntity.getBulbEntityList()) {
                final int bid = Integer.parseInt(bulbEntity.id);

                final TypedInput getOneBulbCmd = requestCmd.createGetOneBulbCmd(bid, securityClient);
                final EncryptEntity encryptBulbEntity = retrofitSeviceApi.getOneBulb(getOneBulbCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : addNewBulbToDb : (encryptBulbEntity) : " + encryptBulbEntity);
                if (!encryptBulbEntity.isSuccess()) {
                    addNewBulbToDbCallback.onError(encryptBulbEntity.getException());
                    return;
                }

                final String decryptOneBulbPload = securityClient.decryptAES(encryptBulbEntity.pload);
                final BulbEntity oneBulbEntity = jsonToEntityMapper.transformBulbEntity(decryptOneBulbPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : addNewBulbToDb : (decryptOneBulbPload) : " + decryptOneBulbPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : addNewBulbToDb : (oneBulbEntity) : " + oneBulbEntity);
                if (!oneBulbEntity.isSuccess()) {
                    addNewBulbToDbCallback.onError(oneBulbEntity.getException());
                    return;
                }

                // The existence check uses the list entry's id parsed as a long, while the detail
                // request above used the same id parsed as an int.
                if (!BulbDao.hasBulbEntity(Long.parseLong(bulbEntity.id))) {
                    oneBulbEntity.gid = bulbEntity.gid.equals("255") ? "0" : bulbEntity.gid;
                    oneBulbEntity.devicetype = bulbEntity.devicetype;
                    oneBulbEntity.newsearch = "true";
                    oneBulbEntity.update_check = true;

                    bulbEntityList.add(oneBulbEntity);
                }

                // Unlike getBulbList, this detail loop pauses gatewaySleep after each bulb,
                // including bulbs that were already stored and skipped.
                Thread.sleep(gatewaySleep);
            }

            // Insertion happens once after the loop, so a failure on any bulb returns before the
            // new bulbs found earlier are inserted.
            BulbDao.insertBulbEntity(bulbEntityList);

            addNewBulbToDbCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            addNewBulbToDbCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Switches bulbs or groups on or off. idList, isGroupList and isOnList are read by the same
     * index, so the other lists must be at least as long as idList; a shorter one throws
     * IndexOutOfBoundsException, reported as HttpTimeoutException. Requests go out in list order
     * and the first failed reply stops the rest.
     */
    @Override
    public void controlBulbPower(ArrayList<Long> idList, ArrayList<Boolean> isGroupList, ArrayList<Boolean> isOnList, final ControlBulbOnOffCallback controlBulbOnOffCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbPower");

        try {
            // Local on-state is written for every entry before any request is sent, using the
            // entry's id with BulbDao whether or not it is a group, so the stored state already
            // holds the new values if a request later fails.
            for (int i=0; i<idList.size(); i++){
                BulbDao.updateStateOn(idList.get(i), isOnList.get(i));
            }

            for (int i=0; i<idList.size(); i++) {
                long id = idList.get(i);
                boolean isGroup = isGroupList.get(i);
                boolean isOn = isOnList.get(i);

                final TypedInput lightOnOffCmd = requestCmd.createLightOnOffCmd(id, isGroup, isOn, securityClient);
                final EncryptEntity encryptLightOnOffEntity = retrofitSeviceApi.setLightOnOff(lightOnOffCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbPower : (encryptLightOnOffEntity) : " + encryptLightOnOffEntity);
                if (!encryptLightOnOffEntity.isSuccess()) {
                    controlBulbOnOffCallback.onError(encryptLightOnOffEntity.getException());
                    return;
                }

                final String decryptLightOnOffPload = securityClient.decryptAES(encryptLightOnOffEntity.pload);
                final LightOnOffEntity lightOnOffEntity = jsonToEntityMapper.transformLightOnOffEntity(decryptLightOnOffPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbPower : (decryptLightOnOffPload) : " + decryptLightOnOffPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbPower : (lightOnOffEntity) : " + lightOnOffEntity);
                if (!lightOnOffEntity.isSuccess()) {
                    controlBulbOnOffCallback.onError(lightOnOffEntity.getException());
                    return;
                }

                // No local write follows a successful reply in this form; the pre-write above is
                // the only local change.
                Thread.sleep(gatewaySleep);
            }

            controlBulbOnOffCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            controlBulbOnOffCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Same pre-write and ordered requests as controlBulbPower through LmcRequestApi, but each
     * successful reply is also written back: a group updates its GroupDao row and each bulb that
     * BulbDao lists under that group id, while a single bulb updates its own row.
     */
    @Override
    public void controlBulbPowerForLmc(ArrayList<Long> idList, ArrayList<Boolean> isGroupList, ArrayList<Boolean> isOnList,
                                       final ControlBulbOnOffCallback controlBulbOnOffCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbPowerForLmc");

        try {
            for (int i=0; i<idList.size(); i++){
                BulbDao.updateStateOn(idList.get(i), isOnList.get(i));
            }

            for (int i=0; i<idList.size(); i++) {
                final long id = idList.get(i);
                final boolean isGroup = isGroupList.get(i);
                final boolean isOn = isOnList.get(i);

                final JSONObject cmdLightOnOffJson = requestCmd.createLightOnOffCmdForLmc(id, isGroup, isOn);
                LightOnOffEntity lightOnOffEntity = lmcRequestApi.setLightOnOffForLmc(cmdLightOnOffJson);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbPowerForLmc : (lightOnOffEntity) : " + lightOnOffEntity);
                if (!lightOnOffEntity.isSuccess()) {
                    controlBulbOnOffCallback.onError(lightOnOffEntity.getException());
                    return;
                }

                if (isGroup) {
                    GroupDao.updateStateOn(id, isOn);

                    List<BulbDao> bulbDaoList = BulbDao.getBulbDaoList(id);
                    for (BulbDao bulbDao : bulbDaoList) {
                        BulbDao.updateStateOn(bulbDao.bid, isOn);
                    }
                } else {
                    BulbDao.updateStateOn(id, isOn);
                }

                Thread.sleep(gatewaySleep);
            }

            controlBulbOnOffCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            controlBulbOnOffCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Sets levels for bulbs or groups given as parallel lists read by index. Single-bulb levels
     * are written locally before sending; group levels are written only after the gateway accepts
     * them, to the group row and to each bulb BulbDao lists under that group id. Example: group 2
     * holding bulbs 10 and 11 at level 50 updates group 2, bulb 10 and bulb 11 once the reply
     * succeeds.
     */
    @Override
    public void controlBulbLevel(ArrayList<Long> idList, ArrayList<Boolean> isGroupList, ArrayList<Integer> levelList, final ControlBulbLevelCallback controlBulbLevelCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbLevel");

        try {
            // The pre-write skips group entries, so a failed group request leaves group and member
            // levels unchanged, while a failed single-bulb request leaves the new level already
            // stored.
            for (int i=0; i<idList.size(); i++){
                if (!isGroupList.get(i)) {
                    BulbDao.updateStateLevel(idList.get(i), levelList.get(i));
                }
            }

            for (int i=0; i<idList.size(); i++) {
                long id = idList.get(i);
                boolean isGroup = isGroupList.get(i);
                int level = levelList.get(i);

                final TypedInput lightLevelCmd = requestCmd.createLightLevelCmd(id, isGroup, level, securityClient);
                final EncryptEntity encryptLightLevelEntity = retrofitSeviceApi.setLightLevel(lightLevelCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbLevel : (encryptLightLevelEntity) : " + encryptLightLevelEntity);
                if (!encryptLightLevelEntity.isSuccess()) {
                    controlBulbLevelCallback.onError(encryptLightLevelEntity.getException());
                    return;
                }

                final String decryptLightLevelPload = securityClient.decryptAES(encryptLightLevelEntity.pload);
                final LightLevelEntity lightLevelEntity = jsonToEntityMapper.transformLightLevelEntity(decryptLightLevelPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbLevel : (decryptLightLevelPload) : " + decryptLightLevelPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbLevel : (lightLevelEntity) : " + lightLevelEntity);
                if (!lightLevelEntity.isSuccess()) {
                    controlBulbLevelCallback.onError(lightLevelEntity.getException());
                    return;
                }

                if (isGroup) {
                    GroupDao.updateStateLevel(id, level);

                    List<BulbDao> bulbDaoList = BulbDao.getBulbDaoList(id);

                    for (BulbDao bulbDao : bulbDaoList) {
                        BulbDao.updateStateLevel(bulbDao.bid, level);
                    }
                } else {
                    BulbDao.updateStateLevel(id, level);
                }

                Thread.sleep(gatewaySleep);
            }

            controlBulbLevelCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            controlBulbLevelCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * LmcRequestApi form of controlBulbLevel with the same pre-write for single bulbs and the same
     * group propagation after each successful reply.
     */
    @Override
    public void controlBulbLevelForLmc(ArrayList<Long> idList, ArrayList<Boolean> isGroupList, ArrayList<Integer> levelList, final ControlBulbLevelCallback controlBulbLevelCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbLevelForLmc");

        try {
            for (int i=0; i<idList.size(); i++) {
                if (!isGroupList.get(i)) {
                    BulbDao.updateStateLevel(idList.get(i), levelList.get(i));
                }
            }

            for (int i=0; i<idList.size(); i++) {
                long id = idList.get(i);
                boolean isGroup = isGroupList.get(i);
                int level = levelList.get(i);

                final JSONObject lightLevelJSON = requestCmd.createLightLevelCmdForLmc(id, isGroup, level);
                LightLevelEntity lightLevelEntity = lmcRequestApi.setLightLevelForLmc(lightLevelJSON);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbLevelForLmc : (lightLevelEntity) : " + lightLevelEntity);
                if (!lightLevelEntity.isSuccess()) {
                    controlBulbLevelCallback.onError(lightLevelEntity.getException());
                    return;
                }

                if (isGroup) {
                    GroupDao.updateStateLevel(id, level);

                    List<BulbDao> bulbDaoList = BulbDao.getBulbDaoList(id);

                    for (BulbDao bulbDao : bulbDaoList) {
                        BulbDao.updateStateLevel(bulbDao.bid, level);
                    }
                } else {
                    BulbDao.updateStateLevel(id, level);
                }

                Thread.sleep(gatewaySleep);
            }

            controlBulbLevelCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            controlBulbLevelCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Sends a bright value and a trtime per entry, reading the four lists by the same index, and
     * stops at the first failed reply. Neither this method nor its ForLmc form writes anything to
     * the local records.
     */
    @Override
    public void controlBulbBright(ArrayList<Long> idList, ArrayList<Boolean> isGroupList, ArrayList<Integer> brightList, ArrayList<Integer> trtimeList,
                                  final ControlBulbBrightCallback controlBulbBrightCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbBright");

        try {
            for (int i=0; i<idList.size(); i++) {
                long id = idList.get(i);
                boolean isGroup = isGroupList.get(i);
                int bright = brightList.get(i);
                int trtime = trtimeList.get(i);

                final TypedInput lightBrightCmd = requestCmd.createLightBrightCmd(id, isGroup, bright, trtime, securityClient);
                final EncryptEntity encryptLightBrightEntity = retrofitSeviceApi.setLightBright(lightBrightCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbBright : (encryptLightBrightEntity) : " + encryptLightBrightEntity);
                if (!encryptLightBrightEntity.isSuccess()) {
                    controlBulbBrightCallback.onError(encryptLightBrightEntity.getException());
                    return;
                }

                final String decryptLightBrightPload = securityClient.decryptAES(encryptLightBrightEntity.pload);
                final LightBrightEntity lightBrightEntity = jsonToEntityMapper.transformLightBrightEntity(decryptLightBrightPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbBright : (decryptLightBrightPload) : " + decryptLightBrightPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbBright : (lightBrightEntity) : " + lightBrightEntity);
                if (!lightBrightEntity.isSuccess()) {
                    controlBulbBrightCallback.onError(lightBrightEntity.getException());
                    return;
                }

                Thread.sleep(gatewaySleep);
            }

            controlBulbBrightCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            controlBulbBrightCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * LmcRequestApi form of controlBulbBright: the same per-index lists, the same stop at the
     * first failure and no local write.
     */
    @Override
    public void controlBulbBrightForLmc(ArrayList<Long> idList, ArrayList<Boolean> isGroupList, ArrayList<Integer> brightList, ArrayList<Integer> trtimeList,
                                         final ControlBulbBrightCallback controlBulbBrightCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbBrightForLmc");

        try {
            for (int i=0; i<idList.size(); i++) {
                long id = idList.get(i);
                boolean isGroup = isGroupList.get(i);
                int bright = brightList.get(i);
                int trtime = trtimeList.get(i);

                final JSONObject lightBrightJson = requestCmd.createLightBrightCmdForLmc(id, isGroup, bright, trtime);
                LightBrightEntity lightBrightEntity = lmcRequestApi.setLightBrightForLmc(lightBrightJson);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbBrightForLmc : (lightBrightEntity) : " + lightBrightEntity);
                if (!lightBrightEntity.isSuccess()) {
                    controlBulbBrightCallback.onError(lightBrightEntity.getException());
                    return;
                }

                Thread.sleep(gatewaySleep);
            }

            controlBulbBrightCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            controlBulbBrightCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Sends one color command per entry in list order and stops at the first failed reply.
     */
    @Override
    public void controlBulbColor(ArrayList<Long> idList, ArrayList<Boolean> isGroupList, ArrayList<String> colorList, final ControlBulbColorCallback controlBulbColorCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbColor");

        try {
            for (int i=0; i<idList.size(); i++) {
                long id = idList.get(i);
                boolean isGroup = isGroupList.get(i);
                String color = colorList.get(i);

                final TypedInput lightColorCmd = requestCmd.createLightColorCmd(id, isGroup, color, securityClient);
                final EncryptEntity encryptLightColorEntity = retrofitSeviceApi.setLightColor(lightColorCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbColor : (encryptLightColorEntity) : " + encryptLightColorEntity);
                if (!encryptLightColorEntity.isSuccess()) {
                    controlBulbColorCallback.onError(encryptLightColorEntity.getException());
                    return;
                }

                final String decryptLightColorPload = securityClient.decryptAES(encryptLightColorEntity.pload);
                final LightColorEntity lightColorEntity = jsonToEntityMapper.transformLightColorEntity(decryptLightColorPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbColor : (decryptLightColorPload) : " + decryptLightColorPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbColor : (lightColorEntity) : " + lightColorEntity);
                if (!lightColorEntity.isSuccess()) {
                    controlBulbColorCallback.onError(lightColorEntity.getException());
                    return;
                }

                // Written under the entry's id through BulbDao whether or not isGroup is set, with
                // no expansion into member bulbs as in controlBulbLevel; entries before a failure
                // keep their new stored color.
                BulbDao.updateStateColor(id, color);

                Thread.sleep(gatewaySleep);
            }

            controlBulbColorCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            controlBulbColorCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * LmcRequestApi form of controlBulbColor with the same per-entry color write after each
     * success.
     */
    @Override
    public void controlBulbColorForLmc(ArrayList<Long> idList, ArrayList<Boolean> isGroupList, ArrayList<String> colorList, final ControlBulbColorCallback controlBulbColorCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbColorForLmc");

        try {
            for (int i=0; i<idList.size(); i++) {
                long id = idList.get(i);
                boolean isGroup = isGroupList.get(i);
                String color = colorList.get(i);

                final JSONObject lightColorJson = requestCmd.createLightColorCmdForLmc(id, isGroup, color);
                LightColorEntity lightColorEntity = lmcRequestApi.setLightColorForLmc(lightColorJson);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbColorForLmc : (lightColorEntity) : " + lightColorEntity);
                if (!lightColorEntity.isSuccess()) {
                    controlBulbColorCallback.onError(lightColorEntity.getException());
                    return;
                }

                BulbDao.updateStateColor(id, color);

                Thread.sleep(gatewaySleep);
            }

            controlBulbColorCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            controlBulbColorCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Makes a bulb or group identify itself. When isGroup is set without isGroupOnly, the group is
     * expanded into the bulbs BulbDao lists for it and each is sent as a single bulb; otherwise
     * one command goes out for id with isGroup as given. The first failed reply stops any
     * remaining bulbs.
     */
    @Override
    public void controlBulbIdentify(long id, boolean isGroup, boolean isGroupOnly, final ControlBulbIdentifyCallback controlBulbIdentifyCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbIdentify");

        try {
            ArrayList<Long> idList = new ArrayList<>();

            // Example: group 2 holding bulbs 10 and 11 with isGroupOnly false sends two bulb
            // commands for 10 and 11; with isGroupOnly true it sends one group command for 2. A
            // group with no stored bulbs yields an empty list, so nothing is sent and onSuccess
            // follows.
            if (isGroup && !isGroupOnly) {
                // isGroup is cleared because every id added below is a bulb id taken from BulbDao,
                // and the loop passes isGroup to each command.
                isGroup = false;

                List<BulbDao> bulbDaoList = BulbDao.getBulbDaoList(id);
                for (BulbDao bulbDao : bulbDaoList) {
                    idList.add(bulbDao.bid);
                }
            } else {
                idList.add(id);
            }

            for (Long eachId : idList) {
                final TypedInput lightIdentifyCmd = requestCmd.createLightIdentifyCmd(eachId, isGroup, securityClient);
                final EncryptEntity encryptLightIdentifyEntity = retrofitSeviceApi.setLightIdentify(lightIdentifyCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbIdentify : (encryptLightIdentifyEntity) : " + encryptLightIdentifyEntity);
                if (!encryptLightIdentifyEntity.isSuccess()) {
                    controlBulbIdentifyCallback.onError(encryptLightIdentifyEntity.getException());
                    return;
                }

                final String decryptLightIdentifyPload = securityClient.decryptAES(encryptLightIdentifyEntity.pload);
                final LightIdentifyEntity lightIdentifyEntity = jsonToEntityMapper.transformLightIdentifyEntity(decryptLightIdentifyPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbIdentify : (decryptLightIdentifyPload) : " + decryptLightIdentifyPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbIdentify : (lightIdentifyEntity) : " + lightIdentifyEntity);
                if (!lightIdentifyEntity.isSuccess()) {
                    controlBulbIdentifyCallback.onError(lightIdentifyEntity.getException());
                    return;
                }
            }

            controlBulbIdentifyCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            controlBulbIdentifyCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Sends one command for id with isGroup as given, without the expansion into member bulbs that
     * controlBulbIdentify performs.
     */
    @Override
    public void controlBulbIdentifyForLmc(long id, boolean isGroup, boolean isGroupOnly, final ControlBulbIdentifyCallback controlBulbIdentifyCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbIdentifyForLmc");

        try {
            final JSONObject controlIdentifyJson = requestCmd.createLightIdentifyCmdForLmc(id, isGroup);
            LightIdentifyEntity lightIdentifyEntity = lmcRequestApi.setLightIdentifyForLmc(controlIdentifyJson);
            Log.i(TAG, "HttpGatewayDataStoreImpl : controlBulbIdentifyForLmc : (lightIdentifyEntity) : " + lightIdentifyEntity);
            if (!lightIdentifyEntity.isSuccess()) {
                controlBulbIdentifyCallback.onError(lightIdentifyEntity.getException());
                return;
            }

            controlBulbIdentifyCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            controlBulbIdentifyCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Renames bulbs and moves them into group gid; names come per index from bulbNameList, while
     * gid and parts are the same for every bulb, parts being the value editGroupList fills from a
     * bulb's stored shapetype. Requests go out in list order and the first failure stops the rest.
     * Example: gid 3 marks each updated bulb registered; gid 0 marks it unregistered.
     */
    @Override
    public void changeBulbInfo(ArrayList<Long> bulbIdList, ArrayList<String> bulbNameList, int gid, int parts, final ChangeBulbInfoCallback changeBulbInfoCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : changeBulbInfo");

        try {
            for (int i=0; i<bulbIdList.size(); i++) {
                long id = bulbIdList.get(i);
                String bulbName = bulbNameList.get(i);

                final TypedInput changeBulbInfoCmd = requestCmd.createChangeBulbInfoCmd(id, bulbName, gid, parts, securityClient);
                final EncryptEntity encryptChangeBulbInfoEntity = retrofitSeviceApi.changeBulbInfo(changeBulbInfoCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : changeBulbInfo : (encryptChangeBulbInfoEntity) : " + encryptChangeBulbInfoEntity);
                if (!encryptChangeBulbInfoEntity.isSuccess()) {
                    changeBulbInfoCallback.onError(encryptChangeBulbInfoEntity.getException());
                    return;
                }

                final String decryptChangeBulbInfoPload = securityClient.decryptAES(encryptChangeBulbInfoEntity.pload);
                final ChangeBulbInfoEntity changeBulbInfoEntity = jsonToEntityMapper.transformChangeBulbInfoEntity(decryptChangeBulbInfoPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : changeBulbInfo : (decryptChangeBulbInfoPload) : " + decryptChangeBulbInfoPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : changeBulbInfo : (changeBulbInfoEntity) : " + changeBulbInfoEntity);
                if (!changeBulbInfoEntity.isSuccess()) {
                    changeBulbInfoCallback.onError(changeBulbInfoEntity.getException());
                    return;
                }

                // The stored name, gid and parts follow the gateway only after its reply
                // succeeded; a failed bulb leaves its own row and every later row unchanged.
                BulbDao.updateBulbInfo(id, bulbName, gid, parts);

                if (gid != 0) {
                    BulbDao.updateRegistered(id, true);
                } else {
                    BulbDao.updateRegistered(id, false);
                }

                Thread.sleep(gatewaySleep);
            }

            changeBulbInfoCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            changeBulbInfoCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * LmcRequestApi form of changeBulbInfo with the same local update and the same registered rule
     * after each success.
     */
    @Override
    public void changeBulbInfoForLmc(ArrayList<Long> bulbIdList, ArrayList<String> bulbNameList, int gid, int parts, final ChangeBulbInfoCallback changeBulbInfoCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : changeBulbInfoForLmc");

        try {
            for (int i=0; i<bulbIdList.size(); i++) {
                long id = bulbIdList.get(i);
                String bulbName = bulbNameList.get(i);

                final JSONObject changeBulbInfoJson = requestCmd.createChangeBulbInfoCmdForLmc(id, bulbName, gid, parts);
                ChangeBulbInfoEntity changeBulbInfoEntity = lmcRequestApi.changeBulbInfoForLmc(changeBulbInfoJson);
                Log.i(TAG, "HttpGatewayDataStoreImpl : changeBulbInfoForLmc : (changeBulbInfoEntity) : " + changeBulbInfoEntity);
                if (!changeBulbInfoEntity.isSuccess()) {
                    changeBulbInfoCallback.onError(changeBulbInfoEntity.getException());
                    return;
                }

                BulbDao.updateBulbInfo(id, bulbName, gid, parts);

                if (gid != 0) {
                    BulbDao.updateRegistered(id, true);
                } else {
                    BulbDao.updateRegistered(id, false);
                }

                Thread.sleep(gatewaySleep);
            }

            changeBulbInfoCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            changeBulbInfoCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Renames group gid on the gateway. After success it calls
     * GroupDao.updatePosForChangeGroupName for gid; the group's stored name is not written in this
     * method.
     */
    @Override
    public void changeGroupName(int gid, String groupName, final ChangeGroupNameCallback changeGroupNameCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : changeGroupName");

        try {
            final TypedInput changeGroupNameCmd = requestCmd.createChangeGroupNameCmd(gid, groupName, securityClient);
            final EncryptEntity encryptChangeGroupNameEntity = retrofitSeviceApi.changeGroupName(changeGroupNameCmd);
            Log.i(TAG, "HttpGatewayDataStoreImpl : changeGroupName : (encryptChangeGroupNameEntity) : " + encryptChangeGroupNameEntity);
            if (!encryptChangeGroupNameEntity.isSuccess()) {
                changeGroupNameCallback.onError(encryptChangeGroupNameEntity.getException());
                return;
            }

            final String decryptGroupNameInfoPload = securityClient.decryptAES(encryptChangeGroupNameEntity.pload);
            final ChangeGroupNameEntity changeGroupNameEntity = jsonToEntityMapper.transformChangeGroupNameEntity(decryptGroupNameInfoPload);
            Log.i(TAG, "HttpGatewayDataStoreImpl : changeGroupName : (decryptGroupNameInfoPload) : " + decryptGroupNameInfoPload);
            Log.i(TAG, "HttpGatewayDataStoreImpl : changeGroupName : (changeGroupNameEntity) : " + changeGroupNameEntity);
            if (!changeGroupNameEntity.isSuccess()) {
                changeGroupNameCallback.onError(changeGroupNameEntity.getException());
                return;
            }

            GroupDao.updatePosForChangeGroupName(gid);

            changeGroupNameCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            changeGroupNameCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * The ForLmc form stops after the gateway reply: on success it calls onSuccess without the
     * GroupDao call that changeGroupName makes.
     */
    @Override
    public void changeGroupNameForLmc(int gid, String groupName, final ChangeGroupNameCallback changeGroupNameCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : changeGroupName");

        try {
            final JSONObject changeGroupNameJson = requestCmd.createChangeGroupNameCmdForLmc(gid, groupName);
            ChangeGroupNameEntity changeGroupNameEntity = lmcRequestApi.changeGroupNameForLmc(changeGroupNameJson);
            Log.i(TAG, "HttpGatewayDataStoreImpl : changeGroupName : (changeGroupNameEntity) : " + changeGroupNameEntity);
            if (!changeGroupNameEntity.isSuccess()) {
                changeGroupNameCallback.onError(changeGroupNameEntity.getException());
                return;
            }

            changeGroupNameCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            changeGroupNameCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Sends the whole idList with time in one command rather than one request per id, so the
     * outcome is a single success or failure for all ids; nothing is stored locally.
     */
    @Override
    public void controlModeCalling(ArrayList<Long> idList, int time, final ControlModeCallingCallback controlModeCallingCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlModeCalling");

        try {
            final TypedInput setModeCallingCmd = requestCmd.createControlModeCallingCmd(idList, time, securityClient);
            final EncryptEntity encryptSetModeCallingEntity = retrofitSeviceApi.setModeCalling(setModeCallingCmd);
            Log.i(TAG, "HttpGatewayDataStoreImpl : controlModeCalling : (encryptSetModeCallingEntity) : " + encryptSetModeCallingEntity);
            if (!encryptSetModeCallingEntity.isSuccess()) {
                controlModeCallingCallback.onError(encryptSetModeCallingEntity.getException());
            } else {
                final String decryptSetModeCallingPload = securityClient.decryptAES(encryptSetModeCallingEntity.pload);
                final SetModeCallingEntity setModeCallingEntity = jsonToEntityMapper.transformSetModeCallingEntity(decryptSetModeCallingPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlModeCalling : (decryptSetModeCallingPload) : " + decryptSetModeCallingPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : controlModeCalling : (setModeCallingEntity) : " + setModeCallingEntity);
                if (!setModeCallingEntity.isSuccess()) {
                    controlModeCallingCallback.onError(setModeCallingEntity.getException());
                } else {
                    controlModeCallingCallback.onSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            controlModeCallingCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Same single command for all ids and time, built as JSON for LmcRequestApi, again with no
     * local write.
     */
    @Override
    public void controlModeCallingForLmc(ArrayList<Long> idList, int time, final ControlModeCallingCallback controlModeCallingCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : controlModeCallingForLmc");

        try {
            JSONObject cmdSetModeCallingJson = requestCmd.createControlModeCallingCmdForLmc(idList, time);
            SetModeCallingEntity setModeCallingEntity = lmcRequestApi.setModeCallingForLmc(cmdSetModeCallingJson);
            Log.i(TAG, "HttpGatewayDataStoreImpl : controlModeCallingForLmc : (setModeCallingEntity) : " + setModeCallingEntity);
            if (!setModeCallingEntity.isSuccess()) {
                controlModeCallingCallback.onError(setModeCallingEntity.getException());
            } else {
                controlModeCallingCallback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();

            controlModeCallingCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Applies an edited group layout in three passes. First, for each group in editGroupList it
     * stores the position and, when the group is new locally or its stored name differs from the
     * trimmed new name, sends the name to the gateway. Second, stored groups missing from
     * editGroupList get position -1. Third, each bulb in editChildPos gets its stored position
     * and, if its group or name changed, a change-bulb-info request. The first failure returns
     * with onError; positions written before it stay written.
     */
    @Override
    public void editGroupList(Map<Integer, Map<String, Integer>> editGroupList, Map<Integer, Map<Long, Integer>> editChildPos,
                              Map<Integer, Map<Long, String>> editChildName, final EditGroupListCallback editGroupListCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : editGroupList");

        // Filled with the gids of the first pass and used in the second pass to find stored groups
        // that were left out of the edit.
        final Integer[] groupList = new Integer[editGroupList.size()];

        try {
            int count = 0;

            for (int gid : editGroupList.keySet()) {
                groupList[count++] = gid;

                // The inner map goes from group name to position; a gid with two entries would be
                // handled twice, each time looking the group up again.
                Map<String, Integer> groupPosByName = editGroupList.get(gid);

                for (String groupName : groupPosByName.keySet()) {
                    int groupPos = groupPosByName.get(groupName);

                    // The stored group is read before its position is written, so the name
                    // comparison below sees the name as stored before this edit.
                    GroupDao groupDao = GroupDao.getGroupDao(gid);
                    if (groupDao != null) {
                        // An existing row gets its position updated; a gid with no row gets a new
                        // one through insertPos, and since groupDao is then null, that group's
                        // name is sent below.
                        GroupDao.updatePos(gid, groupPos);
                    } else {
                        GroupDao.insertPos(gid, groupPos);
                    }

                    // Only the comparison trims; the name is sent untrimmed. Example: stored
                    // "Kitchen" and new " Kitchen " are equal after trimming, so no request is
                    // sent.
                    if (groupDao == null || !groupDao.name.equals(groupName.trim())) {
                        try {
                            final TypedInput changeGroupNameCmd = requestCmd.createChangeGroupNameCmd(gid, groupName, securityClient);
                            final EncryptEntity encryptChangeGroupNameEntity = retrofitSeviceApi.changeGroupName(changeGroupNameCmd);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : editGroupList : (encryptChangeGroupNameEntity) : " + encryptChangeGroupNameEntity);
                            if (!encryptChangeGroupNameEntity.isSuccess()) {
                                editGroupListCallback.onError(encryptChangeGroupNameEntity.getException());
                                return;
                            }

                            final String decryptGroupNameInfoPload = securityClient.decryptAES(encryptChangeGroupNameEntity.pload);
                            final ChangeGroupNameEntity changeGroupNameEntity = jsonToEntityMapper.transformChangeGroupNameEntity(decryptGroupNameInfoPload);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : editGroupList : (decryptGroupNameInfoPload) : " + decryptGroupNameInfoPload);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : editGroupList : (changeGroupNameEntity) : " + changeGroupNameEntity);
                            if (!changeGroupNameEntity.isSuccess()) {
                                editGroupListCallback.onError(changeGroupNameEntity.getException());
                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Exceptions from the name request are reported as a plain Exception
                            // and end the method.
                            editGroupListCallback.onError(new Exception());
                            return;
                        }
                    }

                    Thread.sleep(gatewaySleep);
                }
            }

            // Example: stored groups 1, 2 and 3 with groups 1 and 3 edited give group 2 position
            // -1; its row is kept.
            for (GroupDao groupDao : GroupDao.getGroupDaoList()) {
                if (!Arrays.asList(groupList).contains(groupDao.gid)) {
                    GroupDao.updatePos(groupDao.gid, -1);
                }
            }

            // editChildName must hold every gid that editChildPos holds: a missing gid makes
            // childNameById null, and the lookup below throws, ending the method through the outer
            // catch with a plain Exception.
            for (int gid : editChildPos.keySet()) {
                Map<Long, Integer> childPosById = editChildPos.get(gid);
                Map<Long, String> childNameById = editChildName.get(gid);

                for (long id : childPosById.keySet()) {
                    int childPos = childPosById.get(id);
                    String childName = childNameById.get(id);

                    // The stored bulb is read before its position is written; if no row exists for
                    // the id, the gid comparison below throws and the method ends with a plain
                    // Exception.
                    BulbDao bulbDao = BulbDao.getBulbDao(id);
                    BulbDao.updatePos(id, childPos);

                    // A request goes out when the bulb's target group differs from its stored gid
                    // or its name differs, with the stored shapetype passed as the parts value.
                    // Only the position is written locally in this method; the stored gid and name
                    // are left as they were.
                    if (gid != bulbDao.gid || !bulbDao.name.equals(childName)) {
                        try {
                            final TypedInput changeBulbInfoCmd = requestCmd.createChangeBulbInfoCmd(id, childName, gid, bulbDao.shapetype, securityClient);
                            final EncryptEntity encryptChangeBulbInfoEntity = retrofitSeviceApi.changeBulbInfo(changeBulbInfoCmd);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : editGroupList : (encryptChangeBulbInfoEntity) : " + encryptChangeBulbInfoEntity);
                            if (!encryptChangeBulbInfoEntity.isSuccess()) {
                                editGroupListCallback.onError(encryptChangeBulbInfoEntity.getException());
                                return;
                            }

                            final String decryptChangeBulbInfoPload = securityClient.decryptAES(encryptChangeBulbInfoEntity.pload);
                            final ChangeBulbInfoEntity changeBulbInfoEntity = jsonToEntityMapper.transformChangeBulbInfoEntity(decryptChangeBulbInfoPload);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : editGroupList : (decryptChangeBulbInfoPload) : " + decryptChangeBulbInfoPload);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : editGroupList : (changeBulbInfoEntity) : " + changeBulbInfoEntity);
                            if (!changeBulbInfoEntity.isSuccess()) {
                                editGroupListCallback.onError(changeBulbInfoEntity.getException());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            editGroupListCallback.onError(new Exception());
                            return;
                        }
                    }

                    Thread.sleep(gatewaySleep);
                }
            }
        } catch (Exception e) {
            // Outer catch: any exception not handled above, such as one from a missing map entry
            // or from a sleep, ends the method with a plain Exception before onSuccess.
            e.printStackTrace();
            editGroupListCallback.onError(new Exception());
            return;
        }

        // onSuccess runs only when no error was reported above.
        editGroupListCallback.onSuccess();
    }

    /**
     * ForLmc form of editGroupList: the same three passes, the same trimmed-name test and -1
     * positions for omitted groups, with requests built as JSON for LmcRequestApi and no
     * decryption.
     */
    @Override
    public void editGroupListForLmc(Map<Integer, Map<String, Integer>> editGroupList, Map<Integer, Map<Long, Integer>> editChildPos,
                                    Map<Integer, Map<Long, String>> editChildName, final EditGroupListCallback editGroupListCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : editGroupListForLmc");

        final Integer[] groupList = new Integer[editGroupList.size()];

        try {
            int count = 0;

            for (int gid : editGroupList.keySet()) {
                groupList[count++] = gid;

                Map<String, Integer> groupPosByName = editGroupList.get(gid);

                for (String groupName : groupPosByName.keySet()) {
                    int groupPos = groupPosByName.get(groupName);

                    GroupDao groupDao = GroupDao.getGroupDao(gid);
                    if (groupDao != null) {
                        GroupDao.updatePos(gid, groupPos);
                    } else {
                        GroupDao.insertPos(gid, groupPos);
                    }

                    // As in the encrypted path, a group new locally also gets its name sent.
                    if (groupDao == null || !groupDao.name.equals(groupName.trim())) {
                        try {
                            final JSONObject changeGroupNameJson = requestCmd.createChangeGroupNameCmdForLmc(gid, groupName);
                            ChangeGroupNameEntity changeGroupNameEntity = lmcRequestApi.changeGroupNameForLmc(changeGroupNameJson);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : editGroupListForLmc : (changeGroupNameEntity) : " + changeGroupNameEntity);
                            if (!changeGroupNameEntity.isSuccess()) {
                                editGroupListCallback.onError(changeGroupNameEntity.getException());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            editGroupListCallback.onError(new Exception());
                            return;
                        }
                    }

                    Thread.sleep(gatewaySleep);
                }
            }

            for (GroupDao groupDao : GroupDao.getGroupDaoList()) {
                if (!Arrays.asList(groupList).contains(groupDao.gid)) {
                    GroupDao.updatePos(groupDao.gid, -1);
                }
            }

            for (int gid : editChildPos.keySet()) {
                Map<Long, Integer> childPosById = editChildPos.get(gid);
                Map<Long, String> childNameById = editChildName.get(gid);

                for (long id : childPosById.keySet()) {
                    int childPos = childPosById.get(id);
                    String childName = childNameById.get(id);

                    BulbDao bulbDao = BulbDao.getBulbDao(id);

                    BulbDao.updatePos(id, childPos);

                    if (gid != bulbDao.gid || !bulbDao.name.equals(childName)) {
                        try {
                            final JSONObject changeBulbInfoJson = requestCmd.createChangeBulbInfoCmdForLmc(id, childName, gid, bulbDao.shapetype);
                            ChangeBulbInfoEntity changeBulbInfoEntity = lmcRequestApi.changeBulbInfoForLmc(changeBulbInfoJson);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : editGroupListForLmc : (changeBulbInfoEntity) : " + changeBulbInfoEntity);
                            if (!changeBulbInfoEntity.isSuccess()) {
                                editGroupListCallback.onError(changeBulbInfoEntity.getException());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            editGroupListCallback.onError(new Exception());
                            return;
                        }
                    }

                    Thread.sleep(gatewaySleep);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            editGroupListCallback.onError(new Exception());
            return;
        }

        // onSuccess runs only when no error was reported above.
        editGroupListCallback.onSuccess();
    }

    /**
     * Rebuilds the user-group records from four lists read by the same index: group id, group
     * name, comma-separated bulb ids and comma-separated bulb names. All stored user groups are
     * deleted first, then each group is inserted with its list index as the last argument and its
     * bulbs renamed on the gateway when their stored names differ. A failure ends the method with
     * onError, keeping the groups inserted so far.
     */
    @Override
    public void editUserGroupList(ArrayList<Integer> modifiedGroupList, ArrayList<String> newGroupList,
                                  ArrayList<String> childIdList, ArrayList<String> childNameList,
                                  final EditUserGroupListCallback editUserGroupListCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : editUserGroupList");

        try {
            // Deletion runs before any insert or request, so an error partway through leaves only
            // the groups inserted up to that point.
            UserGroupDao.deleteAllGroupDao();

            for( int i=0; i<modifiedGroupList.size(); i++) {
                Log.i("marlo", "HttpGatewayDataStoreImpl : id : " + modifiedGroupList.get(i) + ", name : " + newGroupList.get(i) + ", light : " + childIdList.get(i));
                UserGroupDao.insertGroupEntity(modifiedGroupList.get(i), newGroupList.get(i), childIdList.get(i), i);

                // childIdList and childNameList hold comma-separated values per group, matched by
                // index; "3,7" with "A,B" names bulb 3 A and bulb 7 B. A name list shorter than
                // the id list throws and ends the whole method with onError. A group without
                // bulbs has "" and nothing to send.
                String[] childIdBuffer = childIdList.get(i).isEmpty() ? new String[0] : (childIdList.get(i)).split(",");
                String[] finalChildNameBuffer = (childNameList.get(i)).split(",");

                for (int j=0; j<childIdBuffer.length; j++) {
                    long id = Long.parseLong(childIdBuffer[j]);

                    // BulbDao must hold every listed id; if it returns null for one, the name
                    // comparison throws and the method ends with a plain Exception.
                    BulbDao bulbDao = BulbDao.getBulbDao(id);

                    // Only the name is compared; a bulb whose name is unchanged is not sent. A
                    // renamed bulb is sent with its own room, as a user group is not a room.
                    if(!bulbDao.name.equals(finalChildNameBuffer[j])) {
                        try {
                            // The stored shapetype is passed as parts; only the gateway learns the
                            // new name, as BulbDao's name is not updated here.
                            final TypedInput changeBulbInfoCmd = requestCmd.createChangeBulbInfoCmd(Long.parseLong(childIdBuffer[j]), finalChildNameBuffer[j], bulbDao.gid, bulbDao.shapetype, securityClient);
                            final EncryptEntity encryptChangeBulbInfoEntity = retrofitSeviceApi.changeBulbInfo(changeBulbInfoCmd);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : editUserGroupList : (encryptChangeBulbInfoEntity) : " + encryptChangeBulbInfoEntity);
                            if (!encryptChangeBulbInfoEntity.isSuccess()) {
                                editUserGroupListCallback.onError(encryptChangeBulbInfoEntity.getException());
                                return;
                            }

                            final String decryptChangeBulbInfoPload = securityClient.decryptAES(encryptChangeBulbInfoEntity.pload);
                            final ChangeBulbInfoEntity changeBulbInfoEntity = jsonToEntityMapper.transformChangeBulbInfoEntity(decryptChangeBulbInfoPload);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : editUserGroupList : (decryptChangeBulbInfoPload) : " + decryptChangeBulbInfoPload);
                            Log.i(TAG, "HttpGatewayDataStoreImpl : editUserGroupList : (changeBulbInfoEntity) : " + changeBulbInfoEntity);
                            if (!changeBulbInfoEntity.isSuccess()) {
                                editUserGroupListCallback.onError(changeBulbInfoEntity.getException());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            editUserGroupListCallback.onError(new Exception());
                            return;
                        }
                    }
                }
            }

            editUserGroupListCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            editUserGroupListCallback.onError(new Exception());
        }
    }

    /**
     * Sends one encrypted trigger command and reports the decrypted reply's success flag; nothing
     * is read or written locally.
     */
    @Override
    public void performLightUpdateTrigger(final PerformLightUpdateTriggerCallback performLightUpdateTriggerCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : performLightUpdateTrigger");

        try {
            final TypedInput lightUpdateTriggerCmd = requestCmd.createLightUpdateTrigger(securityClient);
            final EncryptEntity encryptLightUpdateTriggerEntity = retrofitSeviceApi.lightUpdateTrigger(lightUpdateTriggerCmd);
            if (!encryptLightUpdateTriggerEntity.isSuccess()) {
                performLightUpdateTriggerCallback.onError(encryptLightUpdateTriggerEntity.getException());
            } else {
                final String decryptLightUpdateTriggerPload = securityClient.decryptAES(encryptLightUpdateTriggerEntity.pload);
                final LightUpdateTriggerEntity lightUpdateTriggerEntity = jsonToEntityMapper.transformLightUpdateTriggerEntity(decryptLightUpdateTriggerPload);
                if (!lightUpdateTriggerEntity.isSuccess()) {
                    performLightUpdateTriggerCallback.onError(lightUpdateTriggerEntity.getException());
                } else {
                    performLightUpdateTriggerCallback.onSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            performLightUpdateTriggerCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Sends activationCode, sessionKey and largePushToken in one encrypted command. When the
     * decrypted reply succeeds, activationCode is stored as the LMC id of the selected gateway;
     * the session key and push token are not stored here.
     */
    @Override
    public void sendSessionKey(String activationCode, String sessionKey, String largePushToken, final SendSessionKeyCallback sendSessionKeyCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : sendSessionKey");

        try {
            final TypedInput sendSessionKeyCmd = requestCmd.createSendSessionKeyCmd(activationCode, sessionKey, largePushToken, securityClient);
            final EncryptEntity encryptSendSessionKeyEntity = retrofitSeviceApi.sendSessionKey(sendSessionKeyCmd);
            Log.i(TAG, "HttpGatewayDataStoreImpl : sendSessionKey : (encryptSendSessionKeyEntity) : " + encryptSendSessionKeyEntity);
            if (!encryptSendSessionKeyEntity.isSuccess()) {
                sendSessionKeyCallback.onError(encryptSendSessionKeyEntity.getException());
            } else {
                final String decryptSendSessionKeyPload = securityClient.decryptAES(encryptSendSessionKeyEntity.pload);
                final SendSessionKeyEntity sendSessionKeyEntity = jsonToEntityMapper.transformSendSessionKeyEntity(decryptSendSessionKeyPload);
                if (!sendSessionKeyEntity.isSuccess()) {
                    sendSessionKeyCallback.onError(sendSessionKeyEntity.getException());
                } else {
                    // A selected gateway must exist: if this yields null, the NullPointerException
                    // reaches the catch below after the gateway has already accepted the keys, and
                    // the caller sees HttpTimeoutException.
                    GatewayDao gatewayDao = GatewayDao.getSelectedGatewayDao();

                    GatewayDao.updateGatewayLmcId(gatewayDao.serial, activationCode);

                    sendSessionKeyCallback.onSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendSessionKeyCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Hands the callback to lmcManager and returns; no request is sent and the callback is not
     * invoked here.
     */
    @Override
    public void startNotifyReceiver(StartNotifyReceiverCallback startNotifyReceiverCallback) {
        lmcManager.setNotifyCallback(startNotifyReceiverCallback);
    }

    @Override
    public void stopNotifyReceiver(StopNotifyReceiverCallback stopNotifyReceiverCallback) {

    }

    /**
     * Replays the stored favorites as single-bulb level commands, one per BulbFavoriteDao row in
     * list order, writing each accepted level into BulbDao. The first failure stops the rest, and
     * favorites applied before it keep their new level on both sides. An empty favorite list sends
     * nothing and calls onSuccess.
     */
    @Override
    public void applyFavoriteSetting(final ApplyFavoriteSettingCallback applyFavoriteSettingCallback) {
        Log.i(TAG, "HttpGatewayDataStoreImpl : applyFavoriteSetting");

        try {
            List<BulbFavoriteDao> bulbFavoriteDaoList = BulbFavoriteDao.getBulbDaoList();

            for (int i=0; i<bulbFavoriteDaoList.size(); i++) {
                final long id = bulbFavoriteDaoList.get(i).bid;
                // isGroup is fixed false, so every favorite goes out as a bulb command for its
                // bid.
                final boolean isGroup = false;
                final int level = bulbFavoriteDaoList.get(i).state_level;
                final int state_ct = bulbFavoriteDaoList.get(i).state_ct;

                final TypedInput lightLevelCmd = requestCmd.createLightLevelCmd(id, isGroup, level, securityClient);
                final EncryptEntity encryptLightLevelEntity = retrofitSeviceApi.setLightLevel(lightLevelCmd);
                Log.i(TAG, "HttpGatewayDataStoreImpl : applyFavoriteSetting : (encryptLightLevelEntity) : " + encryptLightLevelEntity);
                if (!encryptLightLevelEntity.isSuccess()) {
                    applyFavoriteSettingCallback.onError(encryptLightLevelEntity.getException());
                    return;
                }

                final String decryptLightLevelPload = securityClient.decryptAES(encryptLightLevelEntity.pload);
                final LightLevelEntity lightLevelEntity = jsonToEntityMapper.transformLightLevelEntity(decryptLightLevelPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : applyFavoriteSetting : (decryptLightLevelPload) : " + decryptLightLevelPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : applyFavoriteSetting : (lightLevelEntity) : " + lightLevelEntity);
                if (!lightLevelEntity.isSuccess()) {
                    applyFavoriteSettingCallback.onError(lightLevelEntity.getException());
                    return;
                }
                // The favorite level is written to BulbDao only after the gateway accepted it,
                // unlike controlBulbLevel, which writes single-bulb levels before sending.
                BulbDao.updateStateLevel(id, level);

                Thread.sleep(gatewaySleep);
            }

            applyFavoriteSettingCallback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();

            applyFavoriteSettingCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Asks the gateway for a factory reset in one encrypted command; success or failure comes from
     * the decrypted reply, and no local record is cleared here.
     */
    @Override
    public void resetGateway(final ResetGatewayCallback resetGatewayCallback) {
        try {
            final TypedInput factoryResetCmd = requestCmd.createFactoryResetCmd(securityClient);
            final EncryptEntity encryptFactoryResetEntity = retrofitSeviceApi.factoryReset(factoryResetCmd);
            Log.i(TAG, "HttpGatewayDataStoreImpl : applyFavoriteSetting : (encryptFactoryResetEntity) : " + encryptFactoryResetEntity);
            if (!encryptFactoryResetEntity.isSuccess()) {
                resetGatewayCallback.onError(encryptFactoryResetEntity.getException());
            } else {
                final String decryptFactoryResetPload = securityClient.decryptAES(encryptFactoryResetEntity.pload);
                final FactoryResetEntity factoryResetEntity = jsonToEntityMapper.transformFactoryResetEntity(decryptFactoryResetPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : applyFavoriteSetting : (decryptFactoryResetPload) : " + decryptFactoryResetPload);
                Log.i(TAG, "HttpGatewayDataStoreImpl : applyFavoriteSetting : (factoryResetEntity) : " + factoryResetEntity);
                if (!factoryResetEntity.isSuccess()) {
                    resetGatewayCallback.onError(factoryResetEntity.getException());
                } else {
                    resetGatewayCallback.onSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            resetGatewayCallback.onError(new HttpTimeoutException());
        }
    }

    /**
     * Registers the control callback with lmcManager and reports onSuccess at once; an exception
     * from the registration is reported as a plain Exception, and nothing is sent to the gateway.
     */
    @Override
    public void setLmcServiceCallback(SetLmcServiceCallback setLmcServiceCallback) {
        try {
            lmcManager.setControlCallback(setLmcServiceCallback);

            setLmcServiceCallback.onSuccess();
        } catch (Exception e) {
            setLmcServiceCallback.onError(new Exception());
        }
    }

    @Override
    public void getGatewayInfo(GetGatewayInfoCallback getGatewayInfoCallback) {

    }
}
