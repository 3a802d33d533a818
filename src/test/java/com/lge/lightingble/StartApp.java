package com.lge.lightingble;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lge.lightingble.data.gateway.lmc.LmcService;
import com.lge.lightingble.data.gateway.lmc.LoginActivity;
import com.lge.lightingble.view.activity.IntroActivity;
import com.lge.lightingble.view.service.LightingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): runs the app under Robolectric as a launcher would, with the
 * cloud stand-in on loopback and the phone's Wi-Fi settings pointed at the gateway stand-in's
 * address. It launches IntroActivity, lets it run to the first main screen, prints which screen
 * shows and saves a screenshot of each screen reached under target/screens/.
 *
 *     mvn -B test -Dtest=StartApp
 *
 * The class also plays the host's part for the tests: Robolectric records started services,
 * bindings and activities but runs none, so this does what Android would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static final String PHONE_IP = "127.0.0.1";
    static final String GATEWAY_IP = "127.0.0.2";
    static final String CLOUD_IP = "127.0.0.3";
    static final String USER = "user@example.com";
    static final String PASSWORD = "secret";

    final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    final List<String> screens = new ArrayList<>();
    CloudStandIn cloud;

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        startCloud();
        launch();
        Fragment main = runUntilMainScreen(60000);
        System.out.println("Screen shown: " + (main == null ? "none" : main.getClass().getSimpleName()));
        System.out.println("Screenshots: " + screens);
    }

    void startCloud() throws Exception {
        cloud = new CloudStandIn(CLOUD_IP);
        cloud.addAccount(USER, PASSWORD, "User");
        cloud.start();
        app().getSharedPreferences(LmcService.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(LmcService.KEY_SERVER_URL, cloud.getUrl()).commit();
    }

    /** The phone's Wi-Fi: connected, this phone at PHONE_IP, the DHCP address at the gateway. */
    void pointWifi() throws Exception {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(PHONE_IP));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0200007F;
        dhcp.netmask = 0xFFFFFFFF;
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
        shadowOf(cm).setActiveNetworkInfo(ni);
    }

    void launch() throws Exception {
        pointWifi();
        bindable(LmcService.class, new Intent(app(), LmcService.class));
        bindable(LightingService.class, new Intent(app(), LightingService.class).setAction(LightingService.INTENT_ACTION));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), IntroActivity.class);
        activities.add(Robolectric.buildActivity(IntroActivity.class, launcher).setup());
    }

    /** Creates the service now and answers binds to it with its binder, as Android would on bind. */
    void bindable(Class<? extends Service> cls, Intent bindIntent) {
        ServiceController<? extends Service> c = Robolectric.buildService(cls, bindIntent).create();
        services.put(cls, c);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                new ComponentName(app(), cls), c.get().onBind(bindIntent));
    }

    /**
     * Runs the main thread, the services and activities the app starts, until MainActivity shows a
     * screen whose view is laid out; returns that screen (null on time-out).
     */
    Fragment runUntilMainScreen(long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            Activity top = topActivity();
            if (top instanceof com.lge.lightingble.view.activity.MainActivity) {
                Fragment f = ((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (f != null && f.getView() != null) {
                    step();
                    return f;
                }
            }
        }
        return null;
    }

    String lastShot;

    void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            startService(intent);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            Activity a = c.get();
            ShadowActivity sa = shadowOf(a);
            ShadowActivity.IntentForResult forResult;
            while ((forResult = sa.getNextStartedActivityForResult()) != null) {
                if (forResult.intent.getComponent() != null
                        && forResult.intent.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                    signIn(a, forResult);
                } else {
                    startActivity(forResult.intent);
                }
            }
            if (a.isFinishing()) {
                activities.remove(c);
                c.pause().stop().destroy();
            }
        }
        Thread.sleep(20);
        Activity top = topActivity();
        if (top != null && top.getWindow() != null) {
            Fragment f = top instanceof FragmentActivity
                    ? ((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.fragment_container) : null;
            String name = top.getClass().getSimpleName() + (f == null ? "" : "-" + f.getClass().getSimpleName());
            if (!name.equals(lastShot) && (f == null || f.getView() != null)) {
                lastShot = name;
                screenshot(top, name);
            }
        }
    }

    void startService(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> c = services.get(cls);
            if (c == null) {
                c = Robolectric.buildService(cls, intent).create();
                services.put(cls, c);
            }
            c.withIntent(intent).startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    void startActivity(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activities.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Plays the user on the sign-in screen and hands its result to the activity that asked. */
    void signIn(Activity caller, ShadowActivity.IntentForResult forResult) throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, forResult.intent).setup();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(USER);
        ((EditText) form.getChildAt(1)).setText(PASSWORD);
        ((Button) form.getChildAt(2)).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!c.get().isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        screenshot(c.get(), "LoginActivity");
        shadowOf(caller).receiveResult(forResult.intent, shadowOf(c.get()).getResultCode(),
                shadowOf(c.get()).getResultIntent());
        c.pause().stop().destroy();
    }

    Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Draws the window's decor view into a bitmap and saves it as a PNG under target/screens/. */
    void screenshot(Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", screens.size() + 1, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screens.add(file.getPath());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
