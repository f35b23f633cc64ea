/*
 * Checks a cold start: the manifest's launcher activity, found through the package manager, must
 * be LoginActivity showing the privacy consent dialog when no login is saved.
 */
package com.elbevo.passanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.elbevo.passanger.activity.LoginActivity;
import com.elbevo.passanger.beautiful.dialog.PrivacyPolicyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void firstStartOpensLoginWithConsentDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the test follows whichever activity is
        // declared as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // One idle lets the dialog shown during setup be recorded before it is looked up.
        Screens.waitFor(() -> true);

        // The launcher activity must be LoginActivity itself, not a screen that forwards to it.
        assertEquals(LoginActivity.class, activity.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        assertTrue(dialog.isShowing());
    }
}
