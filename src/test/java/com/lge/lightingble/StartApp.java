package com.lge.lightingble;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The start command (README "Start"): runs the app under Robolectric as a launcher would, with the
 * gateway and cloud stand-ins on loopback, until the first main screen shows; prints that screen
 * and saves a screenshot of each screen reached under target/screens/.
 *
 *     mvn -B test -Dtest=StartApp [-Dregistered=true] [-Dlog=true]
 *
 * -Dregistered=true starts as an app that registered the gateway before; -Dlog=true prints the
 * app's log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("log")) {
            // -Dlog=true sends the app's log to standard output.
            ShadowLog.stream = System.out;
        }
        AppHost host = new AppHost();
        host.screenshots = new File("target/screens");
        host.start();
        // The host is stopped even when the start throws.
        try {
            if (Boolean.getBoolean("registered")) {
                host.rememberRegisteredGateway();
            }
            host.launch();
            Fragment screen = host.runUntilMainScreen(60000);
            host.step();
            // "none" when no main screen showed within the limit.
            System.out.println("Screen shown: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
            System.out.println("Screenshots: " + host.screens);
        } finally {
            host.stop();
        }
    }
}
