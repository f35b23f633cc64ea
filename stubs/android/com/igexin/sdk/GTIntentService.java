// Stand-in for the Getui push SDK's GTIntentService: hands the client id the push client sent to onReceiveClientId.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GTIntentService extends IntentService {

    static final String EXTRA_CLIENT_ID = "client_id";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
    }

    /**
     * Only callback here; Getui's also has onReceiveMessageData and others.
     */
    public abstract void onReceiveClientId(Context context, String clientid);
}
