/*
 * Per test, it clears the EventBus and LocalBroadcastManager singletons, starts StubServer on a
 * system-chosen port and puts its base URL in the passanger.server.url system property. Afterwards
 * it stops the server and removes the property. login posts credentials to auth/login and stores
 * the answer in three places: the raw JSON under "mt", the parsed LoginInfo, and a sign-in flag
 * with the token in the "userInfo" preferences. Tests must call it before building any screen that
 * reads a saved login.
 */
package com.elbevo.passanger;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.elbevo.passanger.app.ConfigType;
import com.elbevo.passanger.bean.LoginInfo;
import com.elbevo.passanger.utils.MtSharePerence;
import com.elbevo.passanger.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port for each test and points the app at it; can save a
 * login the way LoginActivity saves it, for the jobs that begin logged in.
 */
public class ServerRule extends ExternalResource {

    /**
     * Public so tests can read requests and SMS codes and publish versions; null until before has
     * run.
     */
    public StubServer server;

    @Override
    protected void before() throws Exception {
        // the screens of earlier tests are never destroyed: this one starts without their
        // broadcast receivers and event subscribers
        forget(LocalBroadcastManager.class, "mInstance");
        // Setting the static instances to null makes the next getDefault or getInstance call
        // create a new one.
        forget(EventBus.class, "defaultInstance");
        // Port 0 lets the system choose a free port.
        server = StubServer.start(0);
        // post appends paths such as auth/login straight onto baseUrl, so the value is used as a
        // prefix ending in a slash.
        System.setProperty("passanger.server.url", server.baseUrl());
    }

    @Override
    protected void after() {
        // lets ButterKnife take clicks again after a test's last one (its switch is shared)
        shadowOf(Looper.getMainLooper()).idle();
        // Runs after the idle, so work still queued by the last test finishes while the server is
        // up.
        server.stop();
        System.clearProperty("passanger.server.url");
    }

    /** Posts a body to the server as the app does and answers what came back. */
    public String post(String path, String body) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // A blocking call on the test thread with a new client each time; string() reads and
        // closes the body.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * Nulls a private static field by reflection; getDeclaredField throws if the library has no
     * field by that name.
     */
    private static void forget(Class<?> singleton, String field) throws Exception {
        Field instance = singleton.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Logs in with phone and password at the server and keeps what LoginActivity keeps. */
    public LoginInfo login(String phone, String password) throws Exception {
        // The JSON is built by joining strings, so the phone and password must not contain quotes
        // or backslashes.
        String response = post("auth/login", "{\"source\":\"0\",\"account\":\"" + phone + "\",\"passwd\":\"" + password + "\"}");
        LoginInfo info = Utils.jsonToInfo(response);
        // Both the raw answer and the parsed object are kept; AccountJobsTest checks that their
        // tokens agree.
        MtSharePerence.setData("mt", response);
        MtSharePerence.saveObjectModel(info, "LoginInfo");
        // commit writes synchronously, so the flag and the token are stored before the next
        // activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putBoolean(ConfigType.SIGN_TAG.name(), true)
                .putString(ConfigType.ACCESS_TOKEN.name(), info.getAccess_token()).commit();
        return info;
    }
}
