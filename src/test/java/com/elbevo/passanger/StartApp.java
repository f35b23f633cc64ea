/*
 * Starts StubServer and points the system property at it. It launches the manifest's launcher
 * activity in a 411 by 891 dp window, with native graphics so drawing produces real pixels. It
 * then saves the screen through Screens.save, prints where, and stops the server. It runs without
 * ServerRule, so it sets up the server itself.
 */
package com.elbevo.passanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

/**
 * The start, not a test: with the server stand-in running, Robolectric (the host) launches the
 * manifest's MAIN/LAUNCHER activity and the screen is saved as target/start.png. Run by the
 * README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port.
        StubServer server = StubServer.start(0);
        System.setProperty("passanger.server.url", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Screens.waitFor(() -> true);
        // The path is relative to the working directory, and save creates the target folder when
        // it is missing.
        Screens.save(activity, new File("target/start.png"));
        System.out.println("Started " + activity.getClass().getName() + "; screen saved as target/start.png");
        server.stop();
    }
}
