// Stand-in for the Getui push SDK's PushManager: registering a service delivers this install's client id to it.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The client id is made once per install (a random UUID kept in the app's private prefs) and sent to the service. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        SharedPreferences preferences = context.getSharedPreferences("push_client", Context.MODE_PRIVATE);
        String clientId = preferences.getString(GTIntentService.EXTRA_CLIENT_ID, null);
        if (clientId == null) {
            // The id is made locally, not issued by Getui's servers, and no push connection is
            // opened.
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(GTIntentService.EXTRA_CLIENT_ID, clientId).apply();
        }
        context.startService(new Intent(context, serviceClass).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }
}
