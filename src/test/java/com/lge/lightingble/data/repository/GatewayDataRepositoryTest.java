package com.lge.lightingble.data.repository;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.google.gson.JsonObject;
import com.lge.lightingble.app.dependency.module.ExecutorModule;
import com.lge.lightingble.app.dependency.module.FactoryModule;
import com.lge.lightingble.app.dependency.module.RepositoryModule;
import com.lge.lightingble.data.entity.mapper.AppMapper;
import com.lge.lightingble.data.entity.mapper.BulbMapper;
import com.lge.lightingble.data.entity.mapper.ColorMapper;
import com.lge.lightingble.data.entity.mapper.GatewayMapper;
import com.lge.lightingble.data.entity.mapper.GroupMapper;
import com.lge.lightingble.data.entity.mapper.LmcDeviceMapper;
import com.lge.lightingble.data.entity.mapper.ModeMapper;
import com.lge.lightingble.data.entity.mapper.ScheduleMapper;
import com.lge.lightingble.data.entity.mapper.UpgradeMapper;
import com.lge.lightingble.data.exception.UnAthorizedUserException;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.data.gateway.network.nofity.NotifyParser;
import com.lge.lightingble.data.gateway.network.retrofit.RetrofitClient;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.data.gateway.ormdb.GroupDao;
import com.lge.lightingble.data.gateway.security.SecurityClient;
import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.interactor.DoAuthenticationUserUseCase;
import com.lge.lightingble.domain.interactor.DoCheckSetupCodeUseCase;
import com.lge.lightingble.domain.interactor.DoControlBulbPowerUseCase;
import com.lge.lightingble.domain.interactor.DoGetBulbListUseCase;
import com.lge.lightingble.domain.interactor.DoGetGroupListUseCase;
import com.lge.lightingble.domain.interactor.DoGetSearchedGatewayUseCase;
import com.lge.lightingble.domain.interactor.DoStartNotifyReceiverUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateGatewaySelectedStateUseCase;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Bulb;
import com.lge.lightingble.domain.type.Gateway;
import com.lge.lightingble.domain.type.Group;
import com.lge.lightingble.model.GroupModel;
import com.lge.lightingble.view.value.GroupDefaultValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gateway jobs as ControlService runs them: use case, GatewayDataRepository, data store, and
 * the gateway stand-in on loopback, found through the phone's Wi-Fi and DHCP settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewayDataRepositoryTest {
    private GatewayStandIn gateway;
    private GatewayUseCaseFactory useCases;
    /**
     * Kept as a field so the LMC-path test can feed reports straight into the parser the data
     * stores were given.
     */
    private NotifyParser notifyParser;
    /**
     * The same LmcManager goes to the data store factory and the repository, so setLmcPathEnable
     * on it changes the path they take.
     */
    private LmcManager lmcManager;

    /** What one use case reported; the main looper runs until it has. */
    private static class Outcome {
        /**
         * The callbacks set these while await reads done in its loop. volatile makes each write
         * visible to that loop.
         */
        volatile boolean done;
        volatile boolean ok;
        volatile ErrorBundle error;
        /**
         * Filled by onSearch once per gateway found, before onSuccess marks the search done.
         */
        final List<Gateway> found = new ArrayList<>();

        void success() {
            ok = true;
            done = true;
        }

        void error(ErrorBundle errorBundle) {
            error = errorBundle;
            done = true;
        }

        /**
         * Repeats idle-then-sleep-20-ms for up to about 20000 ms, stopping early once a callback
         * sets done. It fails if nothing reported, and returns this so a call can read ok or error
         * directly.
         */
        Outcome await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("use case did not finish", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The database is opened first because searching, selecting and listing all write their
        // results through the DAOs.
        ActiveAndroid.initialize(app);

        // The phone is 127.0.0.1 on a connected Wi-Fi network whose DHCP gives 127.0.0.2/32
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        DhcpInfo dhcpInfo = new DhcpInfo();
        // DhcpInfo stores the first octet in the lowest byte, so 0x0200007F reads as 127.0.0.2.
        dhcpInfo.ipAddress = 0x0200007F;
        dhcpInfo.netmask = 0xFFFFFFFF;
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported as connected, alongside the connection info and DHCP details set just
        // above.
        shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        gateway = new GatewayStandIn("127.0.0.2");
        // The third argument is read back later as the bulb's gid: 1 for bulb 3 and 0 for bulb 4.
        // Both bulbs start on.
        gateway.addBulb(3, "Lamp 3", 1, true);
        gateway.addBulb(4, "Lamp 4", 0, true);
        gateway.start();

        // The objects the app's modules provide
        notifyParser = new NotifyParser();
        lmcManager = new LmcManager(notifyParser);
        ExecutorModule executors = new ExecutorModule();
        FactoryModule factories = new FactoryModule();
        // The repository is wired with the data store factory, every mapper and the LmcManager, in
        // the parameter order the repository module takes.
        GatewayRepository repository = new RepositoryModule().provideGatewayRepository(
                factories.provideGatewayDataStoreFactory(app, new RetrofitClient(), new SecurityClient(), lmcManager, notifyParser),
                new GatewayMapper(), new GroupMapper(), new BulbMapper(), new ModeMapper(), new ScheduleMapper(),
                new ColorMapper(), new AppMapper(), new UpgradeMapper(), new LmcDeviceMapper(), lmcManager);
        // Each kind of job gets its own executor from ExecutorModule, and callbacks come back
        // through the UI execution thread.
        useCases = factories.provideGetUseCaseFactory(repository, executors.provideJobThreadExecutor(),
                executors.provideAuthThreadExecutor(), executors.provideNotifyThreadExecutor(),
                executors.provideLmcThreadExecutor(), executors.provideUIExecutionThread());
    }

    @After
    public void tearDown() {
        gateway.stop();
        ActiveAndroid.dispose();
    }

    /** Searches, selects the gateway found and registers it with its setup code; returns its pincode. */
    private String registerGateway() throws Exception {
        final Outcome search = new Outcome();
        useCases.createDoGetSearchedGatewayUseCase().execute(new DoGetSearchedGatewayUseCase.Callback() {
            @Override public void onSuccess() { search.success(); }
            @Override public void onSearch(Gateway found) { search.found.add(found); }
            @Override public void onError(ErrorBundle errorBundle) { search.error(errorBundle); }
        });
        // The search must succeed and find exactly one gateway. Its serial is what gets selected
        // next.
        assertTrue(search.await().ok);
        assertEquals(1, search.found.size());
        String serial = search.found.get(0).serial;

        final Outcome select = new Outcome();
        // Selection is stored against the serial, so the setup-code check that follows applies to
        // this gateway.
        useCases.createUpdateGatewaySelectedStateUseCase().execute(serial, new DoUpdateGatewaySelectedStateUseCase.Callback() {
            @Override public void onThread(List<Gateway> gateways) { }
            @Override public void onSuccess() { select.success(); }
            @Override public void onError(ErrorBundle errorBundle) { select.error(errorBundle); }
        });
        assertTrue(select.await().ok);

        final Outcome setup = new Outcome();
        // The GatewayStandIn's setup code is sent. On success the selected gateway's row holds the
        // pincode that authenticate needs.
        useCases.createCheckSetupCodeUseCase().execute(gateway.setupCode, new DoCheckSetupCodeUseCase.Callback() {
            @Override public void onThread(List<Gateway> gateways) { }
            @Override public void onSuccess() { setup.success(); }
            @Override public void onError(ErrorBundle errorBundle) { setup.error(errorBundle); }
        });
        assertTrue(setup.await().ok);
        // The pincode is read from the database rather than from the gateway, so it is the value
        // the app itself stored.
        return GatewayDao.getSelectedGatewayDao().pincode;
    }

    private Outcome authenticate(String pincode) throws Exception {
        final Outcome auth = new Outcome();
        useCases.createAuthenticationUserUseCase().execute(pincode, new DoAuthenticationUserUseCase.Callback() {
            @Override public void onSuccess() { auth.success(); }
            @Override public void onError(ErrorBundle errorBundle) { auth.error(errorBundle); }
        });
        return auth.await();
    }

    @Test
    public void searchFindsTheGatewayAndStoresIt() throws Exception {
        registerGateway();

        GatewayDao stored = GatewayDao.getSelectedGatewayDao();
        assertEquals(gateway.serial, stored.serial);
        // The address stored is the one the search reached, which is the DHCP-derived 127.0.0.2.
        assertEquals("127.0.0.2", stored.ip);
        assertEquals(gateway.pincode, stored.pincode);
    }

    @Test
    public void authenticationSucceedsWithThePinAndFailsWithAnother() throws Exception {
        String pincode = registerGateway();

        assertTrue(authenticate(pincode).ok);

        // A pincode other than the stored one must fail, with the ErrorBundle carrying an
        // UnAthorizedUserException.
        Outcome wrong = authenticate("00000000");
        assertFalse(wrong.ok);
        assertTrue(wrong.error.getException() instanceof UnAthorizedUserException);
    }

    private boolean getBulbList() throws Exception {
        final Outcome bulbs = new Outcome();
        useCases.createGetBulbListUseCase().execute(new DoGetBulbListUseCase.Callback() {
            @Override public void onSuccess(List<Bulb> bulbList) { bulbs.success(); }
            @Override public void onError(ErrorBundle errorBundle) { bulbs.error(errorBundle); }
        });
        return bulbs.await().ok;
    }

    @Test
    public void groupAndBulbListsArriveInTheDatabase() throws Exception {
        assertTrue(authenticate(registerGateway()).ok);

        // Default group names keyed by each group's ordinal. The TreeMap keeps them in ascending
        // key order.
        Map<Integer, String> groupNames = new TreeMap<>();
        for (GroupModel.Group group : GroupDefaultValue.groupDefaultArray) {
            groupNames.put(group.ordinal(), group.name);
        }
        final Outcome groups = new Outcome();
        useCases.createGetGroupListUseCase().execute(groupNames, new DoGetGroupListUseCase.Callback() {
            @Override public void onSuccess(List<Group> groupList) { groups.success(); }
            @Override public void onError(ErrorBundle errorBundle) { groups.error(errorBundle); }
        });
        assertTrue(groups.await().ok);
        assertTrue(getBulbList());

        List<GroupDao> stored = GroupDao.getGroupDaoList("gid ASC");
        // The database holds one more group row than there are default names.
        assertEquals(groupNames.size() + 1, stored.size());
        // In gid-ascending order, the row at index 1 must carry the name given under key 1.
        assertEquals(groupNames.get(1), stored.get(1).name);
        assertEquals("Lamp 3", BulbDao.getBulbDao(3).name);
        assertEquals(1, BulbDao.getBulbDao(3).gid);
        assertEquals(0, BulbDao.getBulbDao(4).gid);
    }

    @Test
    public void bulbPowerCommandReachesTheGateway() throws Exception {
        assertTrue(authenticate(registerGateway()).ok);
        assertTrue(getBulbList());

        final Outcome power = new Outcome();
        // Three parallel lists: the ids and two boolean lists, each with one entry, asking bulb 3
        // to turn off.
        useCases.createDoControlBulbPowerUseCase().execute(new ArrayList<>(Arrays.asList(3L)),
                new ArrayList<>(Arrays.asList(false)), new ArrayList<>(Arrays.asList(false)), new DoControlBulbPowerUseCase.Callback() {
                    @Override public void onSuccess() { power.success(); }
                    @Override public void onError(ErrorBundle errorBundle) { power.error(errorBundle); }
                });
        assertTrue(power.await().ok);

        // The gateway must have recorded exactly one onoff command, for id 3 with on "false", and
        // changed its own bulb 3 to off.
        List<JsonObject> commands = gateway.getCommands("onoff");
        assertEquals(1, commands.size());
        assertEquals(3, commands.get(0).get("id").getAsInt());
        assertEquals("false", commands.get(0).get("on").getAsString());
        assertFalse(gateway.getBulb(3).on);
    }

    @Test
    public void gatewayNotificationUpdatesTheStoredBulb() throws Exception {
        assertTrue(authenticate(registerGateway()).ok);
        assertTrue(getBulbList());

        final Outcome started = new Outcome();
        final Outcome notified = new Outcome();
        useCases.createDoStartNotifyReceiverUseCase().execute(new DoStartNotifyReceiverUseCase.Callback() {
            @Override public void onSuccess() { started.success(); }
            @Override public void onError(ErrorBundle errorBundle) { started.error(errorBundle); }
            @Override public void onNotify() { notified.success(); }
            @Override public void onThread(List<Group> groups, List<Bulb> bulbs) { }
        });
        assertTrue(started.await().ok);
        while (!gateway.hasNotifyClient()) Thread.sleep(20);

        // A REPORT_ON_OFF report for bulb 3 must reach onNotify and leave the stored bulb off.
        gateway.pushNotify(GatewayStandIn.REPORT_ON_OFF, false, 3, 0);
        assertTrue(notified.await().ok);
        assertFalse(BulbDao.getBulbDao(3).state_on);
    }

    @Test
    public void notifyReceiverOnTheLmcPathStartsAndPassesServerReports() throws Exception {
        assertTrue(authenticate(registerGateway()).ok);
        assertTrue(getBulbList());
        // Enabling the LMC path before starting the receiver makes the start succeed without a
        // gateway notify client. Reports are then fed through the shared parser.
        lmcManager.setLmcPathEnable(true);

        final Outcome started = new Outcome();
        final Outcome notified = new Outcome();
        useCases.createDoStartNotifyReceiverUseCase().execute(new DoStartNotifyReceiverUseCase.Callback() {
            @Override public void onSuccess() { started.success(); }
            @Override public void onError(ErrorBundle errorBundle) { started.error(errorBundle); }
            @Override public void onNotify() { notified.success(); }
            @Override public void onThread(List<Group> groups, List<Bulb> bulbs) { }
        });
        assertTrue(started.await().ok);

        // This JSON is passed straight to parseNotify, the way a report from the server would
        // arrive. It must update bulb 3 and fire onNotify.
        notifyParser.parseNotify("{\"cid\":\"6\",\"aid\":\"0\",\"dt\":\"16\",\"group\":\"false\",\"id\":\"3\",\"value\":\"0\"}", false);
        assertTrue(notified.await().ok);
        assertFalse(BulbDao.getBulbDao(3).state_on);
    }
}
