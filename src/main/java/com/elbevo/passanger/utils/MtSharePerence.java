/*
 * Wraps one private SharedPreferences file. Each object is stored as two entries: its Gson JSON
 * under the key and its runtime class name under key + "_class". getObjectModel uses the class
 * entry to rebuild the same class without being told it. All writes use apply, and clear wipes
 * strings and objects alike.
 */
package com.elbevo.passanger.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.elbevo.passanger.beautiful.common.app.BaseApp;

/**
 * The app's saved login: strings, and objects kept as JSON with their class name.
 */
public class MtSharePerence {

    private static final String NAME = "MtSharePerence";
    private static final String CLASS_SUFFIX = "_class";

    private static SharedPreferences prefs() {
        return BaseApp.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored string, "" when none
     */
    public static String getData(String key) {
        return prefs().getString(key, "");
    }

    public static void setData(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * A null object removes the entry.
     */
    public static void saveObjectModel(Object object, String key) {
        if (object == null) {
            prefs().edit().remove(key).remove(key + CLASS_SUFFIX).apply();
            return;
        }
        prefs().edit().putString(key, new Gson().toJson(object))
                .putString(key + CLASS_SUFFIX, object.getClass().getName()).apply();
    }

    /**
     * @return the object saved under key, or null when none
     */
    public static Object getObjectModel(String key) {
        // The class entry, not the JSON, decides whether an object counts as stored.
        String className = prefs().getString(key + CLASS_SUFFIX, null);
        if (className == null) {
            return null;
        }
        try {
            // Class.forName needs the saved class to still exist under that exact name, or the
            // result is null.
            return new Gson().fromJson(prefs().getString(key, null), Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
