/*
 * A push SDK service whose client-id callback writes the id under the CLIENTID key. The
 * preferences file is named after COMMON_SHAREPREFERENCE_NAME, and each new id replaces the
 * earlier one.
 */
package com.elbevo.passanger.service;

import android.content.Context;
import android.util.Log;

import com.elbevo.passanger.app.ConfigType;
import com.igexin.sdk.GTIntentService;

/**
 * Receives the push client id and keeps it in the common preferences, where MainActivity reads it
 * and binds it to the user.
 */
public class DemoIntentService extends GTIntentService {

    private static final String TAG = "DemoIntentService";

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i(TAG, "onReceiveClientId: " + clientid);
        // apply writes to disk in the background, so this callback does not wait on storage.
        context.getSharedPreferences(ConfigType.COMMON_SHAREPREFERENCE_NAME.name(), Context.MODE_PRIVATE).edit()
                .putString(ConfigType.CLIENTID.name(), clientid).apply();
    }
}
