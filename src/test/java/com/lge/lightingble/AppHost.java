package com.lge.lightingble;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.data.gateway.lmc.LmcService;
import com.lge.lightingble.data.gateway.lmc.LoginActivity;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.view.activity.IntroActivity;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.control.BulbControlListChildItem;
import com.lge.lightingble.view.service.LightingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudStandIn;
import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part around the app under Robolectric, which records started services, bindings
 * and activities but runs none: it starts them as the system would, signs in on the sign-in screen
 * as a user would, and runs the main thread. The cloud and gateway stand-ins run on loopback; the
 * phone's Wi-Fi settings point at the gateway's address.
 */
class AppHost {

    static final String PHONE_IP = "127.0.0.1";
    /**
     * start() writes this same address into the DHCP info in little-endian form, so change both
     * together.
     */
    static final String GATEWAY_IP = "127.0.0.2";
    static final String CLOUD_IP = "127.0.0.3";
    static final String USER = "user@example.com";
    static final String PASSWORD = "secret";

    final CloudStandIn cloud = new CloudStandIn(CLOUD_IP);
    final GatewayStandIn gateway;
    /** Directory for a screenshot of each screen reached; none when null. */
    File screenshots;
    final List<String> screens = new ArrayList<>();

    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private String lastScreen;

    AppHost() throws Exception {
        gateway = new GatewayStandIn(GATEWAY_IP);
        // Tests look bulbs up by these names, such as "Desk lamp" on the bulb control screen.
        gateway.addBulb(1, "Desk lamp", 0, true);
        gateway.addBulb(2, "Ceiling", 0, true);
    }

    /** Starts both stand-ins and points the app's settings at them. */
    void start() throws Exception {
        // a new process: Robolectric keeps the app's static fields between tests
        AppApplication.setInitializing(false);
        cloud.addAccount(USER, PASSWORD, "User");
        cloud.start();
        gateway.start();
        // commit writes synchronously, so the cloud's URL is stored before any service reads it.
        app().getSharedPreferences(LmcService.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(LmcService.KEY_SERVER_URL, cloud.getUrl()).commit();

        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(PHONE_IP));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0200007F; // 127.0.0.2, little-endian
        dhcp.netmask = 0xFFFFFFFF;
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, also set as the active one, so the app finds itself on Wi-Fi.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    void stop() {
        // a destroy runs the main thread's queue, where the app's work may throw: the ports are freed anyway
        try {
            for (ServiceController<? extends Service> c : services.values()) {
                c.destroy();
            }
        } finally {
            gateway.stop();
            cloud.stop();
        }
    }

    /** The app's record of a gateway it registered before: selected, with the gateway's pincode. */
    void rememberRegisteredGateway() {
        GatewayDao dao = new GatewayDao();
        dao.type = "gateway";
        dao.model = gateway.model;
        dao.name = gateway.name;
        dao.serial = gateway.serial;
        dao.deviceid = gateway.deviceId;
        dao.ip = GATEWAY_IP;
        dao.ver = gateway.ver;
        dao.zver = gateway.zver;
        // The PIN check passes only while this equals the gateway's pincode; tests change the
        // gateway's to make it fail.
        dao.pincode = gateway.pincode;
        dao.registered = true;
        dao.selected = true;
        dao.save();
    }

    /** Opens the app with the stand-in gateway registered and in use; returns the first screen. */
    Fragment launchRegistered() throws Exception {
        rememberRegisteredGateway();
        launch();
        return runUntilMainScreen(60000);
    }

    /** Opens the app from the launcher; services made by an earlier opening stay. */
    void launch() {
        // Services are built once, so a second launch binds to the same instances and keeps their
        // state.
        if (services.isEmpty()) {
            bindable(LmcService.class, new Intent(app(), LmcService.class));
            // Binds are answered per intent, so this one also carries
            // LightingService.INTENT_ACTION.
            bindable(LightingService.class, new Intent(app(), LightingService.class).setAction(LightingService.INTENT_ACTION));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), IntroActivity.class);
        // Bind answers are in place before setup, which may bind; the last activity added is the
        // top one.
        activities.add(Robolectric.buildActivity(IntroActivity.class, launcher).setup());
    }

    /** Creates the service and answers binds to it with its binder, as Android does on bind. */
    private void bindable(Class<? extends Service> cls, Intent bindIntent) {
        ServiceController<? extends Service> c = Robolectric.buildService(cls, bindIntent).create();
        services.put(cls, c);
        // onBind runs once here, and every later bind gets that same binder.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                new ComponentName(app(), cls), c.get().onBind(bindIntent));
    }

    /** Runs the app until MainActivity shows a screen; returns it, or null on time-out. */
    Fragment runUntilMainScreen(long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            Fragment f = topScreen();
            // A fragment without a view has not been created yet, so it does not count as shown.
            if (topActivity() instanceof MainActivity && f != null && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    Fragment topScreen() {
        Activity top = topActivity();
        return top instanceof FragmentActivity
                ? ((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.fragment_container) : null;
    }

    Activity topActivity() {
        // activities is a stack: started activities are appended, and finishing ones are removed
        // in step().
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** n rounds, the main thread's clock moving 50 ms after each. */
    void steps(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            step();
            // Advancing the clock lets delayed messages due within those 50 ms run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Rounds until done holds, 250 at most. */
    void waitFor(BooleanSupplier done) throws Exception {
        // 250 rounds move the main thread's clock by 12.5 s, and take at least 5 s of wall time
        // through step's 20 ms sleep.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            steps(1);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The texts shown under v, in order. */
    static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        // Hidden views are left out, and so are their children.
        if (v instanceof TextView && v.isShown()) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The bulb control screen's row of the light with that name, or null. */
    static View bulbRow(View screen, String name) {
        if (screen instanceof BulbControlListChildItem) {
            TextView tv = screen.findViewById(R.id.bulb_control_content_bulb_list_name_01_tv);
            // A row that is not shown does not match, even if its name does.
            return screen.isShown() && name.equals(tv.getText().toString()) ? screen : null;
        }
        if (screen instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) screen).getChildCount(); i++) {
                View row = bulbRow(((ViewGroup) screen).getChildAt(i), name);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** One round: the main thread's queue, then what the app asked of the system. */
    void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = topScreen();
        // The screenshot waits for the fragment's view, and is taken only when the activity or
        // fragment changes, so there is one per screen.
        if (topActivity() != null && (f == null || f.getView() != null)) {
            String name = topActivity().getClass().getSimpleName() + (f == null ? "" : "-" + f.getClass().getSimpleName());
            if (!name.equals(lastScreen)) {
                lastScreen = name;
                screenshot(topActivity(), name);
            }
        }
        Intent intent;
        // A service started again reuses its controller, so onCreate runs once per service, as on
        // a device.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> c = services.get(cls);
            if (c == null) {
                services.put(cls, c = Robolectric.buildService(cls, intent).create());
            }
            c.withIntent(intent).startCommand(0, 1);
        }
        // Iterates over a copy, because starting and finishing activities change the list.
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            ShadowActivity sa = shadowOf(c.get());
            boolean paused = c.get().isFinishing();
            if (paused) {
                c.pause(); // as Android does before the activity it started comes up
            }
            ShadowActivity.IntentForResult forResult;
            while ((forResult = sa.getNextStartedActivityForResult()) != null) {
                // The sign-in screen is never pushed onto the stack; signIn runs it to completion
                // and returns its result to the caller.
                if (LoginActivity.class.getName().equals(forResult.intent.getComponent().getClassName())) {
                    signIn(c.get(), forResult.intent);
                } else {
                    start(forResult.intent);
                }
            }
            // A finishing activity is taken through the rest of its lifecycle; pause is not
            // repeated if it was already paused.
            if (c.get().isFinishing()) {
                activities.remove(c);
                (paused ? c : c.pause()).stop().destroy();
            }
        }
        Thread.sleep(20);
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activities.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Signs in on the sign-in screen and hands its result to the activity that asked for it. */
    private void signIn(Activity caller, Intent intent) throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // The form is the content view's first child: email at 0, password at 1, the sign-in
        // button at 2.
        ViewGroup form = (ViewGroup) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(USER);
        ((EditText) form.getChildAt(1)).setText(PASSWORD);
        screenshot(c.get(), "LoginActivity");
        form.getChildAt(2).performClick();
        // The main looper is idled without moving its clock, for at most 10 s of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!c.get().isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The result is delivered even on time-out, carrying whatever code the sign-in screen had
        // set.
        shadowOf(caller).receiveResult(intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        c.pause().stop().destroy();
    }

    /** Draws the window into a bitmap and saves it as a PNG. */
    void screenshot(Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        // A width of 0 means the window has not been laid out, so there is nothing to draw.
        if (screenshots == null || decor.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        screenshots.mkdirs();
        // Numbered in the order reached, e.g. the third screen becomes "03-LoginActivity.png".
        File file = new File(screenshots, String.format("%02d-%s.png", screens.size() + 1, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screens.add(file.getPath());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
