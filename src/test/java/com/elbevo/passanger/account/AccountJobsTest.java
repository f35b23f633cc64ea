/*
 * Covers consent, password and SMS login, starting with a saved login, version prompts and
 * password reset. Each starts from the manifest's launcher activity and follows every started
 * intent into the next activity by hand. Robolectric only records starts, so next pops the intent
 * and start builds its target after checking the class name. ServerRule gives each test a fresh
 * stub server, which the tests also ask for issued SMS codes and use to publish app versions.
 * Consent and login state stay in shared preferences for the whole test, so a later launch within
 * a test sees what earlier steps stored.
 */
package com.elbevo.passanger.account;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elbevo.passanger.R;
import com.elbevo.passanger.Screens;
import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.activity.AgreeActivity;
import com.elbevo.passanger.activity.ForgetPhoneActivity;
import com.elbevo.passanger.activity.LoginActivity;
import com.elbevo.passanger.activity.MainActivity;
import com.elbevo.passanger.activity.SetPasswordActivity;
import com.elbevo.passanger.activity.SmsCodeActivity;
import com.elbevo.passanger.app.CommonMethod;
import com.elbevo.passanger.app.ConfigType;
import com.elbevo.passanger.bean.LoginInfo;
import com.elbevo.passanger.beautiful.dialog.PrivacyPolicyDialog;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.PrivacyPolicyActivity;
import com.elbevo.passanger.net.RestClient;

import com.elbevo.passanger.utils.MtSharePerence;
import com.elbevo.passanger.utils.Utils;
import com.elbevo.passanger.utils.common.CommonTextUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static com.elbevo.passanger.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs run from the launcher against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    /** Starts the manifest's launcher activity as the launcher does; storage access was allowed. */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so any permission check made during setup finds it
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Screens.waitFor(() -> true);
        return activity;
    }

    /**
     * Checking the class name first fails with a clear message when the flow went to a different
     * screen.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.waitFor(() -> true);
        return activity;
    }

    private static Intent next(Activity activity) {
        // Popping the intent means repeated calls walk through the starts in order; none at all
        // fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Picks a clickable span of the policy text by position in getSpans over the whole text: index
     * 0 leads to the agreement page and index 1 to the privacy policy, as firstStartAsksForConsent
     * shows.
     */
    private static void tapLink(Dialog dialog, int index) {
        TextView policy = dialog.findViewById(R.id.tv_policy);
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        links[index].onClick(policy);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks and returns the toast it brings, waiting for the server's answer when there is one. */
    private static String toastAfter(Activity activity, int id) {
        // Clearing first makes the wait below see only a toast raised by this click; a click that
        // never shows one fails after ten seconds.
        ShadowToast.reset();
        click(activity, id);
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void agree() {
        // Agrees on the consent dialog shown at launch, before the login screen is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
    }

    @Test
    public void firstStartAsksForConsent() throws Exception {
        Activity login = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog && dialog.isShowing());

        // The first link starts MainActivity with the agreement page as its url extra.
        tapLink(dialog, 0);
        Intent agreement = next(login);
        assertEquals(MainActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://user.passenger.example/androidAgreement", agreement.getStringExtra("url"));

        tapLink(dialog, 1);
        // The second link opens PrivacyPolicyActivity, whose title and opening text are checked,
        // and its back button finishes it.
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class, next(login));
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(((TextView) privacy.findViewById(R.id.tv_content)).getText().toString().startsWith("隐私声明"));
        click(privacy, R.id.img_back);
        assertTrue(privacy.isFinishing());

        // The rule link on the login screen leads to AgreeActivity.
        click(login, R.id.txt_rule);
        start(AgreeActivity.class, next(login));

        // Disagreeing finishes the login screen.
        dialog.findViewById(R.id.tv_disagree).performClick();
        assertTrue(login.isFinishing());

        // Declining stored nothing, so a second launch shows a new dialog.
        Activity second = launch();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.findViewById(R.id.btn_agree).performClick();
        Screens.waitFor(() -> true);
        assertFalse(again.isShowing());
        // Agreeing stores false in a preferences file named after IS_FIRST, under the same key;
        // the default of true means a missing value counts as a first start.
        assertFalse(second.getSharedPreferences(ConfigType.IS_FIRST.name(), Context.MODE_PRIVATE)
                .getBoolean(ConfigType.IS_FIRST.name(), true));

        // The third launch shows no new dialog: the latest is still the one already agreed to.
        launch();
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    @Test
    public void passwordLoginOpensHomePage() throws Exception {
        Activity login = launch();
        agree();
        // txt_change switches to password login, which the button label then confirms.
        click(login, R.id.txt_change);
        assertEquals("登录", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
        type(login, R.id.edit_user, "13800000000");
        type(login, R.id.edit_password, "123456");
        // The terms checkbox is checked before the phone, and the phone before the password; each
        // click shows only the first failure.
        assertEquals("阅读并同意服务条款", toastAfter(login, R.id.btn_login));
        ((CheckBox) login.findViewById(R.id.cb_ok)).setChecked(true);
        type(login, R.id.edit_user, "1380000000");
        assertEquals("手机号不合法", toastAfter(login, R.id.btn_login));
        type(login, R.id.edit_user, "13800000000");
        type(login, R.id.edit_password, "");
        assertEquals("密码不能为空", toastAfter(login, R.id.btn_login));

        type(login, R.id.edit_password, "654321");
        // A well-formed phone with the wrong password reaches the server, which refuses it.
        assertEquals("账号或密码错误", toastAfter(login, R.id.btn_login));

        // Nothing listens on port 1, so the connection fails; because the property is changed
        // between clicks, this shows the URL is read for each request.
        System.setProperty("passanger.server.url", "http://127.0.0.1:1/");
        assertEquals("服务器或网络连接失败！", toastAfter(login, R.id.btn_login));
        System.setProperty("passanger.server.url", serverRule.server.baseUrl());
        // None of the refused logins started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.edit_password, "123456");
        click(login, R.id.btn_login);
        // A successful login finishes the login screen before MainActivity is started with the
        // home page url.
        Screens.waitFor(login::isFinishing);
        Intent home = next(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("https://user.service.example/pay/homepage", home.getStringExtra("url"));
        // All three saved copies of the token must match: the saved object, the raw JSON parsed
        // again, and the userInfo preferences.
        LoginInfo saved = (LoginInfo) MtSharePerence.getObjectModel("LoginInfo");
        assertEquals(saved.getAccess_token(), Utils.jsonToInfo(MtSharePerence.getData("mt")).getAccess_token());
        assertEquals(saved.getAccess_token(), login.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString(ConfigType.ACCESS_TOKEN.name(), null));
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        Activity login = launch();
        agree();
        ((CheckBox) login.findViewById(R.id.cb_ok)).setChecked(true);
        // SMS login is the mode on arrival, since the phone field is used without switching.
        type(login, R.id.edit_phone, "13800000001");
        click(login, R.id.btn_login);
        // The code request comes first and the SMS screen is started after its answer, so both are
        // waited for in turn.
        Screens.waitFor(() -> serverRule.server.lastSmsCode("13800000001") != null);
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = next(login);
        assertEquals("13800000001", intent.getStringExtra("phone"));
        SmsCodeActivity sms = start(SmsCodeActivity.class, intent);
        TextView time = sms.findViewById(R.id.txt_time);
        assertEquals("+86 13800000001", ((TextView) sms.findViewById(R.id.txt_phone)).getText().toString());

        // Advances the virtual clock one second; showing 29s means the countdown starts at 30.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("29s", time.getText().toString());
        String first = serverRule.server.lastSmsCode("13800000001");
        // A tap while counting down sends nothing, so the server's last code is unchanged.
        click(sms, R.id.txt_time);
        assertEquals(first, serverRule.server.lastSmsCode("13800000001"));
        // Another 31 seconds goes past the end of the 30-second countdown, so the label changes to
        // the retry text.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("重新获取", time.getText().toString());
        click(sms, R.id.txt_time);
        // A tap after the countdown asks for a new code, waits until it differs, and restarts the
        // countdown from 30.
        Screens.waitFor(() -> !first.equals(serverRule.server.lastSmsCode("13800000001")));
        Screens.waitFor(() -> sms.findViewById(R.id.txt_show).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("29s", time.getText().toString());

        click(sms, R.id.btn_login);
        // An empty code starts nothing.
        assertNull(shadowOf(sms).getNextStartedActivity());
        type(sms, R.id.edit_code, first);
        // The first code is refused after a newer one was issued, so only the latest code is
        // accepted.
        assertEquals("验证码错误或已过期", toastAfter(sms, R.id.btn_login));

        type(sms, R.id.edit_code, serverRule.server.lastSmsCode("13800000001"));
        click(sms, R.id.btn_login);
        Screens.waitFor(sms::isFinishing);
        Intent home = next(sms);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("https://user.service.example/pay/homepage", home.getStringExtra("url"));
        assertNotNull(MtSharePerence.getObjectModel("LoginInfo"));
    }

    @Test
    public void savedLoginSkipsLoginScreen() throws Exception {
        // The saved login is in place before launch, and a version is published that differs from
        // the installed one.
        LoginInfo info = serverRule.login("13800000000", "123456");
        serverRule.server.publishVersion("user_android", "9.0.0", 1, "https://download.example/p.apk");
        Activity login = launch();
        // With a saved login the launcher finishes at once and goes straight to the home page.
        assertTrue(login.isFinishing());
        Intent home = next(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("https://user.service.example/pay/homepage", home.getStringExtra("url"));

        // getParams with no entries still carries the saved token.
        String params = CommonMethod.getParams(new HashMap<>());
        assertTrue(params.contains(info.getAccess_token()));
        // A one-element array lets the callback store the answer, since a lambda can only capture
        // effectively final locals.
        String[] answer = new String[1];
        RestClient.builder().url("user/common/list").raw(params).success(response -> answer[0] = response).build().post();
        Screens.waitFor(() -> answer[0] != null);
        // Passes the answer as the assertion message, so a refusal shows the server's reply.
        assertTrue(answer[0], CommonTextUtils.httpStatus(answer[0]));
        // no version check: the consent dialog is still the latest
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
    }

    private static AlertDialog prompt(String title, Activity activity) {
        // Waits for an appcompat AlertDialog and then only checks that its title ends with the
        // given text.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString().endsWith(title));
        return dialog;
    }

    @Test
    public void newerVersionPromptsAndDownloads() throws Exception {
        // Registers a package under the downloads provider's name before launch.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(provider);
        // versions are numbers part by part: 1.10.0 comes after the installed 1.9.0
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9.0";
        // Published with flag 0, which keeps a cancel button; the version published later with
        // flag 1 hides it and relabels the confirm button.
        serverRule.server.publishVersion("user_android", "1.10.0", 0, "https://download.example/p-1.10.0.apk");
        Activity login = launch();
        AlertDialog dialog = prompt("是否更新？", login);
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> true);
        DownloadManager downloads = (DownloadManager) login.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming queues exactly one download, for the published URL.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://download.example/p-1.10.0.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        serverRule.server.publishVersion("user_android", "1.11.0", 1, "https://download.example/p-1.11.0.apk");
        // The login lets HomeActivity be built, and it raises its own prompt for the newer
        // version.
        serverRule.login("13800000000", "123456");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        dialog = prompt("又更新了！", home.get());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> true);
        // The count includes the earlier request, so HomeActivity queued one more.
        assertEquals(2, shadowOf(downloads).getRequestCount());
        // HomeActivity is destroyed at the end, unlike the other screens in this class.
        home.destroy();
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        serverRule.login("13800000001", "654321");
        // With "mt" blanked, the launcher stays on the login screen even though LoginInfo and the
        // token are still saved.
        MtSharePerence.setData("mt", "");
        Activity login = launch();
        click(login, R.id.txt_change);
        click(login, R.id.txt_forget);
        ForgetPhoneActivity forget = start(ForgetPhoneActivity.class, next(login));
        type(forget, R.id.edit_phone, "13800000001");
        click(forget, R.id.btn_next);
        SetPasswordActivity set = start(SetPasswordActivity.class, next(forget));
        type(set, R.id.edit_newpassword, "abc123");
        // A confirmation that does not match shows the message view and gives the confirm row the
        // orange background.
        type(set, R.id.edit_confirmpassword, "abc124");
        click(set, R.id.btn_confirm);
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_msg).getVisibility());
        assertEquals(R.drawable.orange_reg, shadowOf(set.findViewById(R.id.layout_confirm).getBackground()).getCreatedFromResId());

        type(set, R.id.edit_confirmpassword, "abc123");
        assertEquals("修改成功", toastAfter(set, R.id.btn_confirm));
        // A successful change removes the saved LoginInfo and the token, so the next start needs a
        // new login.
        assertNull(MtSharePerence.getObjectModel("LoginInfo"));
        assertFalse(set.getSharedPreferences("userInfo", Context.MODE_PRIVATE).contains(ConfigType.ACCESS_TOKEN.name()));
        // The login screen then opens in password mode with the phone already filled in.
        login = start(LoginActivity.class, next(set));
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_user).getVisibility());
        assertEquals("13800000001", ((TextView) login.findViewById(R.id.edit_user)).getText().toString());

        ((CheckBox) login.findViewById(R.id.cb_ok)).setChecked(true);
        type(login, R.id.edit_password, "654321");
        // The old password is now refused and the new one logs in.
        assertEquals("账号或密码错误", toastAfter(login, R.id.btn_login));
        type(login, R.id.edit_password, "abc123");
        click(login, R.id.btn_login);
        Screens.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }
}
