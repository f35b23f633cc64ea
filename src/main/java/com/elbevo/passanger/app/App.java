/*
 * Application subclass that creates and registers the WeChat API object at startup and keeps
 * itself in a static field. Static helpers then use that instance: appClear wipes the saved login
 * from MtSharePerence and from the "userInfo" preferences, and callPhone opens the dialer.
 */
package com.elbevo.passanger.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elbevo.passanger.beautiful.common.app.BaseApp;
import com.elbevo.passanger.utils.MtSharePerence;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The Application: holds the WeChat API used for payments.
 */
public class App extends BaseApp {

    /**
     * WeChat open platform app id (placeholder).
     */
    public static final String APP_ID = "wx0000000000000000";

    /**
     * Null until onCreate has run, then set once for the life of the process.
     */
    public static IWXAPI mWxApi;

    private static App sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // appClear reads sApp, so it only works after this line has run.
        sApp = this;
        mWxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        mWxApi.registerApp(APP_ID);
    }

    public static App me() {
        return sApp;
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the number, so no call permission is needed; the user still
        // has to press call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Forgets the saved login: the raw login answer, the login object and the "userInfo" token.
     */
    public static void appClear() {
        MtSharePerence.clear();
        // apply writes to disk in the background, but the in-memory values are already empty when
        // it returns.
        sApp.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
