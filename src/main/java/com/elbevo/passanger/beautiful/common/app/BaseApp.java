/*
 * Stores the Application in a static field at startup so code without a Context can reach one;
 * getContext returns null before onCreate has run.
 */
package com.elbevo.passanger.beautiful.common.app;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the application context for code that has no Context of its own.
 */
public class BaseApp extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
