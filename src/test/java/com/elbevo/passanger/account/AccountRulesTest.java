/*
 * Checks how a server answer is judged from its status and how login info is read from it, using
 * the rule's server for real login answers and hand-made strings for broken ones. It also checks
 * that `CommonMethod.tokenTimeOut` starts LoginActivity with a cleared task and wipes the saved
 * login, first from a plain screen and then from HomeActivity.
 */
package com.elbevo.passanger.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elbevo.passanger.Screens;
import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.activity.AgreeActivity;
import com.elbevo.passanger.activity.LoginActivity;
import com.elbevo.passanger.app.CommonMethod;
import com.elbevo.passanger.app.ConfigType;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;
import com.elbevo.passanger.utils.MtSharePerence;
import com.elbevo.passanger.utils.Utils;
import com.elbevo.passanger.utils.common.CommonTextUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the account screens rest on: reading a server answer's status and the saved login,
 * and logging out on an expired token.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own rule and server.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void answersAreReadByTheirStatus() throws Exception {
        // The same account sent twice; only the password differs, so the second post is the
        // refusal.
        String login = serverRule.post("auth/login", "{\"source\":\"0\",\"account\":\"13800000000\",\"passwd\":\"123456\"}");
        String refusal = serverRule.post("auth/login", "{\"source\":\"0\",\"account\":\"13800000000\",\"passwd\":\"1\"}");
        // A body that is not JSON at all, as a proxy error page would be.
        String garbage = "<html>502 Bad Gateway</html>";

        assertTrue(CommonTextUtils.httpStatus(login));
        assertFalse(CommonTextUtils.httpStatus(refusal));
        // For a refusal, `getHttpStatus` hands back the server's message text.
        assertEquals("账号或密码错误", CommonTextUtils.getHttpStatus(refusal));
        assertFalse(CommonTextUtils.httpStatus(garbage));
        assertFalse(CommonTextUtils.httpStatus(""));

        // A successful login's token is 36 characters long.
        assertEquals(36, Utils.jsonToInfo(login).getAccess_token().length());
        assertNull(Utils.jsonToInfo(refusal));
        // An answer from another endpoint yields no login info either, so `jsonToInfo` reads the
        // body's content and not just its status.
        assertNull(Utils.jsonToInfo(serverRule.post("user/sms/appuser", "{\"source\":\"2\",\"phone\":\"13800000000\"}")));
        assertNull(Utils.jsonToInfo(garbage));
        assertNull(Utils.jsonToInfo(""));
    }

    @Test
    public void expiredTokenLogsOut() throws Exception {
        serverRule.login("13800000000", "123456");
        Activity agree = Robolectric.buildActivity(AgreeActivity.class).setup().get();
        // Called directly with a screen that has no logout handling of its own.
        CommonMethod.tokenTimeOut(agree);
        Intent intent = shadowOf(agree).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK makes the login screen replace the whole back stack,
        // so Back cannot return to a logged-in screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertNull(Utils.jsonToInfo(MtSharePerence.getData("mt")));
        // Both the "mt" entry and the access token in "userInfo" are removed.
        assertFalse(agree.getSharedPreferences("userInfo", Context.MODE_PRIVATE).contains(ConfigType.ACCESS_TOKEN.name()));

        // Logs in again because the first half cleared the login.
        serverRule.login("13800000000", "123456");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // A condition that is always true only lets queued main-thread work run before the logout.
        Screens.waitFor(() -> true);
        CommonMethod.tokenTimeOut(home.get());
        // On the home screen the logout also finishes the screen, so this waits for that.
        Screens.waitFor(home.get()::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(MtSharePerence.getObjectModel("LoginInfo"));
        // Destroys the controller so the home screen does not outlive the test.
        home.destroy();
    }
}
