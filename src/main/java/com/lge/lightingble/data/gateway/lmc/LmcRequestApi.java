/*
 * Turns the asynchronous LmcManager.control request into blocking calls, with one public method
 * per kind of lighting operation (gateway info, groups, bulbs, schedules, light state and modes).
 * Each method hands the JSON request and a one-shot callback to the shared LmcManager, then parks
 * the calling thread on a method-local AtomicReference until the callback stores an entity. The
 * callback maps the reply string through the shared JsonToEntityMapper, except when the reply is
 * the literal "timeout", in which case it stores a default-constructed entity instead. Because the
 * caller blocks, a method must not run on any thread that LmcManager needs in order to deliver the
 * callback.
 */
package com.lge.lightingble.data.gateway.lmc;

import com.lge.lightingble.data.entity.ActionScheduleTimerEntity;
import com.lge.lightingble.data.entity.AllBulbEntity;
import com.lge.lightingble.data.entity.AllScheduleEntity;
import com.lge.lightingble.data.entity.BulbEntity;
import com.lge.lightingble.data.entity.ChangeBulbGroupEntity;
import com.lge.lightingble.data.entity.ChangeBulbInfoEntity;
import com.lge.lightingble.data.entity.ChangeGroupNameEntity;
import com.lge.lightingble.data.entity.DelScheduleTimerEntity;
import com.lge.lightingble.data.entity.GatewayEntity;
import com.lge.lightingble.data.entity.GroupEntity;
import com.lge.lightingble.data.entity.LightBrightEntity;
import com.lge.lightingble.data.entity.LightColorEntity;
import com.lge.lightingble.data.entity.LightIdentifyEntity;
import com.lge.lightingble.data.entity.LightLevelEntity;
import com.lge.lightingble.data.entity.LightOnOffEntity;
import com.lge.lightingble.data.entity.SetModeCallingEntity;
import com.lge.lightingble.data.entity.SetScheduleTimerEntity;
import com.lge.lightingble.data.entity.mapper.JsonToEntityMapper;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class LmcRequestApi {
    public static final String TAG = LmcRequestApi.class.getName();

    /**
     * Shared by every request method. Each call creates its own callback and its own lock object,
     * so callers on different threads never wait on each other's monitor.
     */
    private LmcManager lmcManager;

    /**
     * Converts each non-timeout reply string into the entity type the calling method returns. It
     * runs on whatever thread invokes the callback, while that callback holds the lock.
     */
    private JsonToEntityMapper jsonToEntityMapper;

    /**
     * Both collaborators are stored as given with no null check, so a null manager shows up as a
     * NullPointerException on the first request.
     */
    public LmcRequestApi(LmcManager lmcManager, JsonToEntityMapper jsonToEntityMapper) {
        this.lmcManager = lmcManager;
        this.jsonToEntityMapper = jsonToEntityMapper;
    }

    /**
     * Unlike the other methods, this one passes module_id through the control overload that takes
     * it. It returns the GatewayEntity built by transformGwInfoEntityForLmc, or an empty
     * GatewayEntity on timeout. It returns only after the callback has run, and an interrupt while
     * waiting surfaces through the throws clause as InterruptedException.
     */
    public GatewayEntity getGwInfoForLmc(String module_id, JSONObject msgObj)
            throws Exception {
    	// The reference is both the result holder and the monitor: null means "no reply yet",
    	// which lets the wait loop below tell a reply that already arrived from one still pending.
    	final AtomicReference<GatewayEntity> notifier = new AtomicReference<GatewayEntity>();

        // The callback may run on another thread, or even before control returns; either way it
        // stores the entity under the same monitor the caller waits on.
        lmcManager.control(module_id, msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        // Holding the monitor is required for notify(), which otherwise throws
                        // IllegalMonitorStateException. It also makes the set() happen before the
                        // waiting thread rechecks the reference.
                        synchronized(notifier) {
                            // Built first so that a timeout still yields a non-null object, and
                            // only a non-null value releases the waiting caller.
                            GatewayEntity gatewayEntity = new GatewayEntity();
                            // "timeout" is the only reply treated specially; any other string,
                            // including one that is not valid JSON, goes to the mapper.
                            if (!result.equals("timeout")) {
                                gatewayEntity = jsonToEntityMapper
                                        .transformGwInfoEntityForLmc(result);
                            }
                            notifier.set(gatewayEntity);
                            // notify rather than notifyAll is enough because the reference is
                            // local to this call, so the caller is the only thread that ever waits
                            // on it.
                            notifier.notify();
                        }
                    }
                });

        // If the callback already ran, get() is non-null and the loop is skipped, so an early
        // reply is not lost. For example, a reply delivered during control() means this block
        // never waits at all.
        synchronized (notifier) {
            while (notifier.get() == null) {
                // wait() releases the monitor so the callback can enter its synchronized block.
                // The while loop rechecks after every wake-up, so a spurious wake-up just waits
                // again.
                notifier.wait();
            }
        }

        // Read outside the lock; the AtomicReference makes the entity stored by the callback
        // thread visible here.
        return notifier.get();
    }

    /**
     * Same blocking pattern as getGwInfoForLmc, but through the control overload without a module
     * id. It yields the GroupEntity from transformGroupEntityForLmc, or an empty GroupEntity when
     * the reply is "timeout".
     */
    public GroupEntity getOneGroupForLmc(JSONObject msgObj) throws Exception {
    	final AtomicReference<GroupEntity> notifier = new AtomicReference<GroupEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            GroupEntity groupEntity = new GroupEntity();
                            if (!result.equals("timeout")) {
                                groupEntity = jsonToEntityMapper
                                        .transformGroupEntityForLmc(result);
                            }
                            notifier.set(groupEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            // The loop ends only once a non-null entity has been stored, whichever branch the
            // callback took.
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Blocks until the reply is mapped by transformChangeGroupNameEntityForLmc. A "timeout" reply
     * returns a default ChangeGroupNameEntity rather than null, so a null check on the result
     * never detects a timeout.
     */
    public ChangeGroupNameEntity changeGroupNameForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<ChangeGroupNameEntity> notifier = new AtomicReference<ChangeGroupNameEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            ChangeGroupNameEntity changeGroupNameEntity = new ChangeGroupNameEntity();
                            if (!result.equals("timeout")) {
                                changeGroupNameEntity = jsonToEntityMapper
                                        .transformChangeGroupNameEntityForLmc(result);
                            }
                            notifier.set(changeGroupNameEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * The mapping runs on the callback's thread while it holds the lock, so the time spent in
     * transformAllBulbEntityForLmc on a long bulb list delays the caller's wake-up by the same
     * amount.
     */
    public AllBulbEntity getAllBulbForLmc(JSONObject msgObj) throws Exception {
    	final AtomicReference<AllBulbEntity> notifier = new AtomicReference<AllBulbEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            AllBulbEntity allBulbEntity = new AllBulbEntity();
                            if (!result.equals("timeout")) {
                                allBulbEntity = jsonToEntityMapper
                                        .transformAllBulbEntityForLmc(result);
                            }
                            notifier.set(allBulbEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Returns the BulbEntity from transformBulbEntityForLmc. On timeout it returns a freshly
     * constructed BulbEntity, never a cached or earlier result, because each call starts with an
     * empty reference.
     */
    public BulbEntity getOneBulbForLmc(JSONObject msgObj) throws Exception {
    	final AtomicReference<BulbEntity> notifier = new AtomicReference<BulbEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            BulbEntity oneBulbEntity = new BulbEntity();
                            if (!result.equals("timeout")) {
                                oneBulbEntity = jsonToEntityMapper
                                        .transformBulbEntityForLmc(result);
                            }
                            notifier.set(oneBulbEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Blocking call whose reply goes through transformAllScheduleEntityForLmc. The "timeout" check
     * uses equals, so the reply must match exactly, with the same case and no padding, to be
     * treated as a timeout.
     */
    public AllScheduleEntity getAllScheduleForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<AllScheduleEntity> notifier = new AtomicReference<AllScheduleEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            AllScheduleEntity allScheduleEntity = new AllScheduleEntity();
                            if (!result.equals("timeout")) {
                                allScheduleEntity = jsonToEntityMapper
                                        .transformAllScheduleEntityForLmc(result);
                            }
                            notifier.set(allScheduleEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Sends msgObj unchanged to LmcManager and returns the SetScheduleTimerEntity mapped from the
     * reply, or a default one on "timeout". The request contents are built entirely by the caller.
     */
    public SetScheduleTimerEntity setScheduleTimerForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<SetScheduleTimerEntity> notifier = new AtomicReference<SetScheduleTimerEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            SetScheduleTimerEntity setScheduleTimerEntity = new SetScheduleTimerEntity();
                            if (!result.equals("timeout")) {
                                setScheduleTimerEntity = jsonToEntityMapper
                                        .transformSetScheduleTimerEntityForLmc(result);
                            }
                            notifier.set(setScheduleTimerEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Returns the ActionScheduleTimerEntity from transformActionScheduleTimerEntityForLmc, or a
     * default instance when the reply is "timeout". Like every method here, it holds no lock while
     * control() runs, so the callback can fire before the wait begins.
     */
    public ActionScheduleTimerEntity actionScheduleTimerForLmc(
            JSONObject msgObj) throws Exception {
    	final AtomicReference<ActionScheduleTimerEntity> notifier = new AtomicReference<ActionScheduleTimerEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            ActionScheduleTimerEntity actionScheduleTimerEntity = new ActionScheduleTimerEntity();
                            if (!result.equals("timeout")) {
                                actionScheduleTimerEntity = jsonToEntityMapper
                                        .transformActionScheduleTimerEntityForLmc(result);
                            }
                            notifier.set(actionScheduleTimerEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Blocks until the reply is mapped by transformDelScheduleTimerEntityForLmc. A "timeout" reply
     * yields an empty DelScheduleTimerEntity.
     */
    public DelScheduleTimerEntity delScheduleTimerForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<DelScheduleTimerEntity> notifier = new AtomicReference<DelScheduleTimerEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            DelScheduleTimerEntity delScheduleTimerEntity = new DelScheduleTimerEntity();
                            if (!result.equals("timeout")) {
                                delScheduleTimerEntity = jsonToEntityMapper
                                        .transformDelScheduleTimerEntityForLmc(result);
                            }
                            notifier.set(delScheduleTimerEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Returns the LightOnOffEntity parsed by transformLightOnOffEntityForLmc, or a default
     * LightOnOffEntity when the reply is "timeout". Concurrent calls each get their own reference,
     * so replies cannot be handed to the wrong caller at this level.
     */
    public LightOnOffEntity setLightOnOffForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<LightOnOffEntity> notifier = new AtomicReference<LightOnOffEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            LightOnOffEntity lightOnOffEntity = new LightOnOffEntity();
                            if (!result.equals("timeout")) {
                                lightOnOffEntity = jsonToEntityMapper
                                        .transformLightOnOffEntityForLmc(result);
                            }
                            notifier.set(lightOnOffEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Waits for the reply to be mapped by transformLightLevelEntityForLmc. On "timeout" it returns
     * a default LightLevelEntity instead.
     */
    public LightLevelEntity setLightLevelForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<LightLevelEntity> notifier = new AtomicReference<LightLevelEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            LightLevelEntity lightLevelEntity = new LightLevelEntity();
                            if (!result.equals("timeout")) {
                                lightLevelEntity = jsonToEntityMapper
                                        .transformLightLevelEntityForLmc(result);
                            }
                            notifier.set(lightLevelEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Same blocking exchange, returning a LightBrightEntity built by
     * transformLightBrightEntityForLmc, or a default one when the reply is "timeout".
     */
    public LightBrightEntity setLightBrightForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<LightBrightEntity> notifier = new AtomicReference<LightBrightEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            LightBrightEntity lightBrightEntity = new LightBrightEntity();
                            if (!result.equals("timeout")) {
                                lightBrightEntity = jsonToEntityMapper
                                        .transformLightBrightEntityForLmc(result);
                            }
                            notifier.set(lightBrightEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Returns the LightColorEntity from transformLightColorEntityForLmc, or a default instance on
     * "timeout"; the caller thread stays blocked the whole time.
     */
    public LightColorEntity setLightColorForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<LightColorEntity> notifier = new AtomicReference<LightColorEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            LightColorEntity lightColorEntity = new LightColorEntity();
                            if (!result.equals("timeout")) {
                                lightColorEntity = jsonToEntityMapper
                                        .transformLightColorEntityForLmc(result);
                            }
                            notifier.set(lightColorEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Blocks until transformLightIdentifyEntityForLmc maps the reply. A "timeout" reply yields a
     * default LightIdentifyEntity.
     */
    public LightIdentifyEntity setLightIdentifyForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<LightIdentifyEntity> notifier = new AtomicReference<LightIdentifyEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            LightIdentifyEntity lightIdentifyEntity = new LightIdentifyEntity();
                            if (!result.equals("timeout")) {
                                lightIdentifyEntity = jsonToEntityMapper
                                        .transformLightIdentifyEntityForLmc(result);
                            }
                            notifier.set(lightIdentifyEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Returns the SetModeCallingEntity mapped by transformSetModeCallingEntityForLmc, or a default
     * one on "timeout".
     */
    public SetModeCallingEntity setModeCallingForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<SetModeCallingEntity> notifier = new AtomicReference<SetModeCallingEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            SetModeCallingEntity setModeCallingEntity = new SetModeCallingEntity();
                            if (!result.equals("timeout")) {
                                setModeCallingEntity = jsonToEntityMapper
                                        .transformSetModeCallingEntityForLmc(result);
                            }
                            notifier.set(setModeCallingEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Blocking call whose reply goes through transformChangeBulbInfoEntityForLmc; on "timeout" the
     * caller receives an empty ChangeBulbInfoEntity.
     */
    public ChangeBulbInfoEntity changeBulbInfoForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<ChangeBulbInfoEntity> notifier = new AtomicReference<ChangeBulbInfoEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            ChangeBulbInfoEntity changeBulbInfoEntity = new ChangeBulbInfoEntity();
                            if (!result.equals("timeout")) {
                                changeBulbInfoEntity = jsonToEntityMapper
                                        .transformChangeBulbInfoEntityForLmc(result);
                            }
                            notifier.set(changeBulbInfoEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Returns the ChangeBulbGroupEntity from transformChangeBulbGroupEntityForLmc, or a default
     * one when the reply is "timeout".
     */
    public ChangeBulbGroupEntity changeBulbGroupForLmc(JSONObject msgObj)
            throws Exception {
    	final AtomicReference<ChangeBulbGroupEntity> notifier = new AtomicReference<ChangeBulbGroupEntity>();
        lmcManager.control(msgObj, null,
                new LmcRequestApiResponse() {

                    @Override
                    public void onLmcRequestApiResponse(String result) {
                        synchronized(notifier) {
                            ChangeBulbGroupEntity changeBulbGroupEntity = new ChangeBulbGroupEntity();
                            if (!result.equals("timeout")) {
                                changeBulbGroupEntity = jsonToEntityMapper
                                        .transformChangeBulbGroupEntityForLmc(result);
                            }
                            notifier.set(changeBulbGroupEntity);
                            notifier.notify();
                        }
                    }
                });

        synchronized (notifier) {
            while (notifier.get() == null) {
                notifier.wait();
            }
        }

        return notifier.get();
    }

    /**
     * Package-private callback that LmcManager invokes with the raw reply text. In every method
     * here, the literal "timeout" is the only value treated as a failure.
     */
    interface LmcRequestApiResponse {
        void onLmcRequestApiResponse(String result);
    }
}
