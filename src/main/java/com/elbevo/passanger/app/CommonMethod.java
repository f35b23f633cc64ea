/*
 * Shared helpers for screens that call the server through RestClient. getParams wraps request
 * parameters and the saved token into a JSON body, and tokenTimeOut clears the saved login and
 * sends the user back to the login screen. Both rely on the login saved by MtSharePerence under
 * "mt".
 */
package com.elbevo.passanger.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.elbevo.passanger.activity.LoginActivity;
import com.elbevo.passanger.bean.LoginInfo;
import com.elbevo.passanger.utils.MtSharePerence;
import com.elbevo.passanger.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request body and expired-token handling for the screens that use RestClient.
 */
public class CommonMethod {

    /**
     * {"token":"…","data":{params}}, the token taken from the saved login ("" when none).
     */
    public static String getParams(Map<String, Object> params) {
        // When no login is saved, jsonToInfo gives null and the token below becomes "", so the
        // request still goes out.
        LoginInfo loginInfo = Utils.jsonToInfo(MtSharePerence.getData("mt"));
        Map<String, Object> map = new HashMap<>();
        map.put("token", loginInfo == null ? "" : loginInfo.getAccess_token());
        // Example: params {"phone":"1"} with token "abc" gives
        // {"token":"abc","data":{"phone":"1"}}; key order is not fixed because the map is a
        // HashMap.
        map.put("data", params);
        return new Gson().toJson(map);
    }

    /**
     * The server answered 1401: forget the login, then let HomeActivity's "1401" receiver return to
     * the login screen, or go there directly when no receiver is registered.
     */
    public static void tokenTimeOut(Activity activity) {
        // Cleared first, so whichever path runs next finds no saved login.
        App.appClear();
        // sendBroadcast returns false when no receiver is registered for "1401"; only then is
        // LoginActivity started here.
        if (!LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("1401"))) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes every screen of the task, so Back cannot return to
            // a page that needs the expired token.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
