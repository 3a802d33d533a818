/*
 * Drives the app's whole start through AppHost. setUp creates and starts a new AppHost, and
 * tearDown stops it, so each test begins with a fresh host. A test may first call
 * rememberRegisteredGateway, then launches and calls runUntilMainScreen(60000), which returns the
 * first main fragment reached. It then checks which fragment class that is, or what the fragment's
 * view shows after further host steps.
 */
package com.lge.lightingble;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.RegistrationConnectDeviceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: from the launcher through IntroActivity to the first main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void registeredGatewayOpensBulbControlWithItsBulbs() throws Exception {
        // This must run before launch, so the start finds a gateway that was registered before and
        // opens BulbControlFragment instead of registration.
        host.rememberRegisteredGateway();
        host.launch();
        Fragment screen = host.runUntilMainScreen(60000);
        assertEquals(BulbControlFragment.class, screen.getClass());

        // a report from the gateway redraws the list from what the start loaded
        host.gateway.pushNotify(GatewayStandIn.REPORT_LEVEL, false, 1, 50);
        List<String> texts = new ArrayList<>();
        // Steps the host up to 100 times, stopping once "Ceiling" is on screen. After each step
        // the texts are gathered again from scratch, so the list only holds what the fragment's
        // view shows at that moment.
        for (int i = 0; i < 100 && !texts.contains("Ceiling"); i++) {
            host.step();
            texts.clear();
            collectTexts(screen.getView(), texts);
        }
        // Both bulb names must be visible at the same time once the report has caused the redraw.
        assertTrue(texts.contains("Desk lamp"));
        assertTrue(texts.contains("Ceiling"));
    }

    @Test
    public void noRegisteredGatewayOpensRegistration() throws Exception {
        host.launch();
        assertEquals(RegistrationConnectDeviceFragment.class, host.runUntilMainScreen(60000).getClass());
    }

    @Test
    public void leavingWithBackAndOpeningAgainStartsAgain() throws Exception {
        // a start that ends on an error: the gateway no longer takes the pincode the app kept
        host.rememberRegisteredGateway();
        String pincode = host.gateway.pincode;
        // The real pincode is saved in a local first so it can be put back. That restore happens
        // after Back has closed the failed start.
        host.gateway.pincode = "0";
        host.launch();
        // The wait ends once the gateway has seen an authentication command. The 20 further steps
        // let the app act on the rejected pincode before Back is pressed.
        host.waitFor(() -> !host.gateway.getCommands("authentication").isEmpty());
        host.steps(20);
        host.topActivity().onBackPressed();
        host.steps(1);
        // With the right pincode restored, a fresh launch must now reach BulbControlFragment,
        // showing the earlier failed start left nothing behind that blocks it.
        host.gateway.pincode = pincode;
        host.launch();
        assertEquals(BulbControlFragment.class, host.runUntilMainScreen(60000).getClass());

        // Back and launch are repeated after a successful start, which must again end on
        // BulbControlFragment.
        host.topActivity().onBackPressed();
        host.steps(1);
        host.launch();
        assertEquals(BulbControlFragment.class, host.runUntilMainScreen(60000).getClass());
    }

    /**
     * Walks the tree depth first and adds the text of each TextView whose isShown() is true.
     * isShown() is also false when any ancestor is hidden. A TextView's children are never
     * visited, and TextView subclasses such as Button count as text too.
     */
    private static void collectTexts(View v, List<String> texts) {
        if (v instanceof TextView && v.isShown()) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
