/*
 * Tests the two web screens, MainActivity and WebActivityActivity, by acting the way a page acts
 * on them: URLs go through the screen's WebViewClient, and calls go to its "android" JavaScript
 * interface found through reflection. Every URL a screen loads back into its WebView, including
 * javascript: callbacks, is stored by the RecordingWebView shadow, and the tests check those
 * lists. A ServerRule logs a user in before each test and later answers the pay, token and
 * push-binding requests. WeChat is not on the device: the tests count the PayReq log lines the SDK
 * writes, and they send its answers through the SDK's message channel to WXPayEntryActivity. Most
 * helpers first build a screen from the exact Intent its static starter method creates.
 */
package com.elbevo.passanger.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elbevo.passanger.R;
import com.elbevo.passanger.Screens;
import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.activity.LoginActivity;
import com.elbevo.passanger.activity.MainActivity;
import com.elbevo.passanger.app.App;
import com.elbevo.passanger.app.ConfigType;
import com.elbevo.passanger.app.ConfigUrl;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityStationTransfer;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ConfirmCarActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.WebActivityActivity;
import com.elbevo.passanger.service.DemoIntentService;
import com.elbevo.passanger.utils.MtSharePerence;
import com.elbevo.passanger.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screens driven the way a page drives them: through the screen's WebViewClient and its
 * "android" interface object; what the screen loads back into the page is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebScreensTest.RecordingWebView.class)
public class WebScreensTest {

    /**
     * The same phone number is used to log in and to look up the expired tokens and bound push
     * client ids on the server.
     */
    private static final String PHONE = "13800000000";
    /**
     * The entry page MainActivity opens; Back stops leaving the site here, and the login token
     * goes only to this page's host.
     */
    private static final String ENTRY = "https://user.service.example/pay/homepage";
    /**
     * Prepay data that an in-city page puts straight into its URL (it is Uri-encoded there), so
     * that payment needs no server round trip.
     */
    private static final String PAY_DATA = "{\"code\":\"0000\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"1900\","
            + "\"prepayid\":\"wx9\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"S\"}}";
    /**
     * Granting these up front lets a new MainActivity load its page at once instead of waiting on
     * a permission request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.INTERNET,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};

    @Rule
    public ServerRule serverRule = new ServerRule();

    private Application app;
    /**
     * Access token of the logged-in user, which the pages must receive through loginCallback.
     */
    private String token;

    /** Keeps every URL the screen loads, javascript: calls included. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * One list per WebView, because Robolectric gives each WebView its own shadow.
         */
        final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            // Passing the URL on to super keeps ShadowWebView's getLastLoadedUrl working alongside
            // this list.
            super.loadUrl(url);
        }
    }

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with a logged-in user, so the screens find a token to hand on.
        token = serverRule.login(PHONE, "123456").getAccess_token();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void opensPageAfterPermissionsAndHandsItTokenAndStation() {
        // No permissions are granted yet, so setup makes the screen ask for them and load nothing
        // until they are answered.
        ActivityController<MainActivity> refused = Robolectric.buildActivity(MainActivity.class,
                startedBy(a -> MainActivity.toThisActivityFromLogin(a))).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(refused.get()).getLastRequestedPermission();
        assertNull(shadowOf(web(refused.get())).getLastLoadedUrl());
        // A refusal shows a toast and still loads no page.
        refused.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请前往设置打开相关权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web(refused.get())).getLastLoadedUrl());

        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // permission counts as granted.
        int[] granted = new int[request.requestedPermissions.length];
        refused.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(ENTRY, shadowOf(web(refused.get())).getLastLoadedUrl());

        shadowOf(app).grantPermissions(PERMISSIONS);
        InterCityStationTransfer station = new InterCityStationTransfer();
        station.setStartCity("北京市");
        station.setEndCity("天津市");
        Activity main = open(MainActivity.class,
                a -> MainActivity.toThisActivityFromInterCity(a, ConfigUrl.INTERCITY_CHOOSE_SEAT, station));
        Activity web = open(WebActivityActivity.class,
                a -> WebActivityActivity.toThisActivityFromInterCity(a, ConfigUrl.INTERCITY_CHOOSE_SEAT, station));
        for (Activity screen : new Activity[]{main, web}) {
            assertEquals(ConfigUrl.INTERCITY_CHOOSE_SEAT, shadowOf(web(screen)).getLastLoadedUrl());
            // The finished URL has a query string added and still counts as the entry site, so
            // both callbacks must follow.
            client(screen).onPageFinished(web(screen), ConfigUrl.INTERCITY_CHOOSE_SEAT + "?step=2");
            List<String> loaded = loaded(screen);
            assertTrue(loaded.contains("javascript:loginCallback('" + token + "')"));
            // The station is passed as JSON with only the two cities that were set.
            assertTrue(loaded.contains("javascript:getInterCityStationInfo('{\"startCity\":\"北京市\",\"endCity\":\"天津市\"}')"));
        }
    }

    @Test
    public void paysThroughWeChatAndTellsThePage() {
        ActivityController<MainActivity> controller = mainController();
        MainActivity main = controller.get();
        assertTrue(route(main, "js://orderPay?type=newWxPay&orderNo=T1000"));
        // The ticket payment first asks the server for prepay data, so the request to WeChat comes
        // later on another thread.
        waitForWeChatRequests(1);
        // Coming back to the screen before WeChat has answered tells the page the payment failed.
        controller.pause().resume();
        assertEquals("javascript:payCallback('failed')", shadowOf(web(main)).getLastLoadedUrl());

        // Code 0 becomes success; the -2 that follows becomes failed.
        weChatAnswers(0);
        assertTrue(loaded(main).contains("javascript:payCallback('success')"));
        weChatAnswers(-2);
        assertEquals("javascript:payCallback('failed')", shadowOf(web(main)).getLastLoadedUrl());

        // the in-city page brings its own prepay data: one request to WeChat, at once
        route(main, "js://orderPay?type=cityWxPay&orderType=2&data=" + Uri.encode(PAY_DATA));
        assertEquals(2, weChatRequests());
        weChatAnswers(0);
        // The in-city callback repeats the orderType from the URL in front of the result.
        assertEquals("javascript:cityPayCallback('2,success')", shadowOf(web(main)).getLastLoadedUrl());

        // With no type, nothing is paid and a failure toast is shown.
        route(main, "js://orderPay?orderNo=T1000");
        assertEquals("支付失敗", ShadowToast.getTextOfLatestToast());
        // WeChat's answer screen closes at once on anything WeChat did not send
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void downloadsPdfOrOpensTheSavedOne() throws Exception {
        // a device's public Download folder lies in its external storage, and it knows PDFs
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        String pdf = "https://files.example/invoice/get.pdf?id=7";
        File saved = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS,
                "filesexampleinvoicegetpdfid7.pdf");
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        for (Activity screen : new Activity[]{main(), webScreen()}) {
            saved.delete();
            // The count before routing is the index of the request this route should add.
            int queued = shadowOf(manager).getRequestCount();
            assertTrue(route(screen, "js://download?url=" + Uri.encode(pdf)));
            DownloadManager.Request request = shadowOf(manager).getRequest(queued);
            assertEquals(pdf, shadowOf(request).getUri().toString());
            assertEquals(Uri.fromFile(saved).toString(), shadowOf(request).getDestination().toString());

            // Once the file exists, a second download of the same URL queues nothing and opens the
            // saved copy instead.
            saved.getParentFile().mkdirs();
            assertTrue(saved.createNewFile());
            route(screen, "js://download?url=" + Uri.encode(pdf));
            assertEquals(queued + 1, shadowOf(manager).getRequestCount());
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/pdf", view.getType());
            // The saved file is shared through the app's FileProvider authority, under the
            // "download" path plus the Download folder name.
            assertEquals("content://com.elbevo.passanger.fileprovider/download/Download/" + saved.getName(),
                    view.getData().toString());
        }
    }

    @Test
    public void callsAndNavigatesFromThePage() throws Exception {
        MainActivity main = main();
        // A tel: link opens the dialer with ACTION_DIAL, not a direct call, and counts as handled.
        assertTrue(route(main, "tel:10086"));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        callPage(main, "callPhone", "10010");
        assertEquals("tel:10010", shadowOf(main).getNextStartedActivity().getDataString());
        // Opening a car order leaves the web screen running, while going to the home page finishes
        // it.
        callPage(main, "gotoCarView", "C1001");
        Intent car = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmCarActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("C1001", car.getStringExtra("order_id"));
        assertFalse(main.isFinishing());
        callPage(main, "gotoHomePage");
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        WebActivityActivity web = webScreen();
        assertTrue(route(web, "tel:10086"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // an address that merely holds the letters is a page like any other
        assertFalse(route(web, "https://hotel.example/tel/rooms"));
        assertNull(shadowOf(web).getNextStartedActivity());
        callPage(web, "onFinish");
        assertTrue(web.isFinishing());

        // Back steps back inside the site, but not from the entry page
        MainActivity back = main();
        ShadowWebView history = shadowOf(web(back));
        // History is now entry then order, with the order page as the current entry.
        history.pushEntryToHistory(ENTRY);
        history.pushEntryToHistory("https://user.service.example/pay/order");
        // Back on a page other than the entry goes back in the WebView and keeps the screen.
        pressBack(back);
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(back.isFinishing());
        // With the entry page now current, Back finishes the screen and calls goBack no more.
        history.pushEntryToHistory(ENTRY);
        pressBack(back);
        assertEquals(1, history.getGoBackInvocations());
        assertTrue(back.isFinishing());
    }

    @Test
    public void logsOutOnGoLoginAndExpiredToken() throws Exception {
        for (String url : new String[]{"js://goLogin", "https://user.service.example/h5/goLogin?from=pay"}) {
            for (Activity screen : new Activity[]{main(), webScreen()}) {
                // Each round logs in again, because the round before cleared the login.
                serverRule.login(PHONE, "123456");
                assertTrue(route(screen, url));
                assertLoggedOut(shadowOf(screen).getNextStartedActivity());
                assertTrue(screen.isFinishing());
            }
        }

        serverRule.login(PHONE, "123456");
        MainActivity main = main();
        // With the token expired, the server refuses the pay request, and the screen must log out
        // in answer.
        serverRule.server.expireTokens(PHONE);
        route(main, "js://orderPay?type=newWxPay&orderNo=T1000");
        // The refusal arrives asynchronously, so the test polls until a screen has been started.
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertLoggedOut(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bindsPushClientIdToTheUser() {
        main();
        // Opening MainActivity starts the push service, but no client id is bound yet.
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(DemoIntentService.class.getName(), push.getComponent().getClassName());
        assertNull(serverRule.server.boundClientId(PHONE));
        // Running the service stores a client id in the common shared preferences under CLIENTID.
        Robolectric.buildIntentService(DemoIntentService.class, push).create().handleIntent();
        String clientId = app.getSharedPreferences(ConfigType.COMMON_SHAREPREFERENCE_NAME.name(), Context.MODE_PRIVATE)
                .getString(ConfigType.CLIENTID.name(), "");
        assertFalse(clientId.isEmpty());

        // The next MainActivity sends the stored id to the server, where it is bound to this user.
        main();
        Screens.waitFor(() -> clientId.equals(serverRule.server.boundClientId(PHONE)));
    }

    // ------------------------------------------------------------------ branches

    @Test
    public void routesPagePaymentsByAuthorityTypeAndChannel() {
        ActivityController<MainActivity> controller = mainController();
        MainActivity main = controller.get();
        assertTrue(route(main, "js://webview?arg1=1"));
        assertFalse(route(main, "https://user.service.example/pay/order"));

        // each pay reaches WeChat only when its endpoint knows the order: T ticket, TB chartered, I invoice
        route(main, "js://orderPay?type=busWxPay&orderNo=TB1000");
        waitForWeChatRequests(1);
        // Unlike a ticket payment, a chartered payment does not wait for WeChat: after pause and
        // resume the entry page has been loaded only once.
        controller.pause().resume();
        // only a ticket payment waits for WeChat; returning keeps the page where it was
        assertEquals(1, Collections.frequency(loaded(main), ENTRY));
        route(main, "js://orderPay?type=newWxPay&payChannel=icbc&orderNo=T1000");
        waitForWeChatRequests(2);
        // The channel in the URL is passed unchanged to the server's unified-order request.
        assertTrue(serverRule.server.lastRequest("order/wxpay/unifiedorder").contains("\"payChannel\":\"icbc\""));
        controller.pause().resume();
        assertEquals("javascript:payCallback('failed')", shadowOf(web(main)).getLastLoadedUrl());

        int requests = weChatRequests();
        // An invoice reaches WeChat whatever its channel, even an unknown one.
        for (String channel : new String[]{"wx", "icbc", "other"}) {
            route(main, "js://invoicePay?type=invoice&orderNo=I1000&payChannel=" + channel);
            waitForWeChatRequests(++requests);
        }

        WebActivityActivity web = webScreen();
        // On the web screen every pair must reach WeChat, including a chartered type with a ticket
        // number and a channel with no type.
        String[][] pays = {{"type=newWxPay&payChannel=wx", "T1000"}, {"type=busWxPay&payChannel=wx", "TB1000"},
                {"type=newWxPay&payChannel=icbc", "T1000"}, {"type=busWxPay&payChannel=icbc", "TB1000"},
                {"type=busWxPay", "T1000"}, {"payChannel=wx", "T1000"}};
        for (String[] pay : pays) {
            assertTrue(route(web, "js://orderPay?" + pay[0] + "&orderNo=" + pay[1]));
            waitForWeChatRequests(++requests);
        }
        // In-city data reaches WeChat at once on this screen too, even with the icbc channel.
        route(web, "js://orderPay?type=cityWxPay&payChannel=icbc&orderType=1&data=" + Uri.encode(PAY_DATA));
        assertEquals(++requests, weChatRequests());
        route(web, "js://invoicePay?type=invoice&orderNo=I1000&payChannel=wx");
        waitForWeChatRequests(++requests);
        // Invoices use their own endpoint, which must receive the channel as well.
        assertTrue(serverRule.server.lastRequest("order/wxpay/unifiedorder/invoice").contains("\"payChannel\":\"wx\""));
    }

    @Test
    public void namesThePdfAfterItsUrl() {
        String[][] names = {{"http://files.example/a//b.pdf", "filesexampleabpdf"},
                {"https://files.example/get?file=a.b&id=7", "filesexamplegetfileab&id7"}};
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        for (Activity screen : new Activity[]{main(), webScreen()}) {
            for (String[] name : names) {
                int queued = shadowOf(manager).getRequestCount();
                route(screen, "js://download?url=" + Uri.encode(name[0]));
                assertEquals(name[1] + ".pdf", shadowOf(shadowOf(manager).getRequest(queued)).getDestination().getLastPathSegment());
            }
        }
    }

    @Test
    public void handsTheTokenOnlyToTheEntrySite() {
        // A different scheme, a different port, a different host and about:blank must all miss the
        // token.
        String[] others = {"http://user.service.example/pay/homepage", "https://user.service.example:8443/pay",
                "https://evil.example/pay/homepage", "about:blank"};
        for (Activity screen : new Activity[]{main(), webScreen()}) {
            for (String other : others) {
                client(screen).onPageFinished(web(screen), other);
            }
            assertFalse(String.join("\n", loaded(screen)).contains(token));
            // The host match ignores case, path and fragment, so this page gets the token.
            client(screen).onPageFinished(web(screen), "https://USER.service.example/other/page#x");
            assertTrue(loaded(screen).contains("javascript:loginCallback('" + token + "')"));
        }
    }

    // ------------------------------------------------------------------ helpers

    private Intent startedBy(Consumer<Activity> starter) {
        // The starter runs from a plain activity, and the Intent it would start is taken, so
        // screens are built exactly as the app starts them.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen, Consumer<Activity> starter) {
        return Robolectric.buildActivity(screen, startedBy(starter)).setup().get();
    }

    private ActivityController<MainActivity> mainController() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Permissions are granted before the build, so setup loads the entry page right away.
        return Robolectric.buildActivity(MainActivity.class, startedBy(a -> MainActivity.toThisActivityFromLogin(a))).setup();
    }

    private MainActivity main() {
        return mainController().get();
    }

    private WebActivityActivity webScreen() {
        return open(WebActivityActivity.class, a -> WebActivityActivity.toThisActivity(a, ENTRY));
    }

    private static WebView web(Activity screen) {
        // The two screens keep their WebView under different view ids.
        return screen.findViewById(screen instanceof MainActivity ? R.id.webView : R.id.wv_web_view);
    }

    private static WebViewClient client(Activity screen) {
        return shadowOf(web(screen)).getWebViewClient();
    }

    private static boolean route(Activity screen, String url) {
        // Calls the screen's own routing directly; true means the screen handled the URL itself.
        return client(screen).shouldOverrideUrlLoading(web(screen), url);
    }

    private static List<String> loaded(Activity screen) {
        // Shadow.extract returns RecordingWebView because the class-level @Config registers it for
        // every WebView.
        return ((RecordingWebView) Shadow.extract(web(screen))).urls;
    }

    /** The page calls a method of the screen's "android" interface object. */
    private static void callPage(Activity screen, String name, Object... args) throws Exception {
        // Only methods marked @JavascriptInterface are picked, since those are the ones a page can
        // reach; the first one whose name matches is invoked, and the arguments must fit its
        // parameter types.
        Object page = shadowOf(web(screen)).getJavascriptInterface("android");
        for (Method method : page.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                // The interface class need not be public, so reflection access is opened first.
                method.setAccessible(true);
                method.invoke(page, args);
                return;
            }
        }
        throw new AssertionError("no " + name + " on the page's interface");
    }

    /** PayReqs the WeChat SDK was handed (with no WeChat on the device it sends none of them). */
    private static int weChatRequests() {
        int count = 0;
        // Each PayReq the SDK sends writes one log line under this tag starting with this text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            count += item.msg.startsWith("sendReq, req type = 5") ? 1 : 0;
        }
        return count;
    }

    private static void waitForWeChatRequests(int count) {
        // Polls until at least this many requests have been logged, because pay requests to the
        // server finish on background threads.
        Screens.waitFor(() -> weChatRequests() >= count);
    }

    /** WeChat answers the payment through the SDK's message channel, as it does on a device. */
    private void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is packed as the SDK packs it, together with the token key the SDK checks
        // on arrival.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + App.APP_ID;
        args.bundle = bundle;
        // The message channel starts WXPayEntryActivity through the app, and the Intent it starts
        // is built into that screen next.
        assertTrue(MMessageActV2.send(app, args));
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        // The answer screen passes the result on and finishes at once.
        assertTrue(entry.isFinishing());
    }

    private static void pressBack(Activity screen) {
        // Back is sent as a key down followed by a key up, because Activity acts on Back only at
        // key up after a key down it has tracked.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void assertLoggedOut(Intent next) {
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A logout must clear the stored "mt" value and the saved LoginInfo as well as opening the
        // login screen.
        assertEquals("", MtSharePerence.getData("mt"));
        assertNull(MtSharePerence.getObjectModel("LoginInfo"));
    }
}
