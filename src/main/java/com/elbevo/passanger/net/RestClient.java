/*
 * Sends one POST of a JSON string and routes the outcome to one of three callbacks: a 2xx answer
 * gives its body to ISuccess, any other status gives code and reason phrase to IError, and an I/O
 * problem calls IFailure. Builder collects the url, body and callbacks. post resolves the url
 * against ConfigUrl's server address and enqueues the call on a shared OkHttp client. Its worker
 * thread reads the response and hands each result to the main thread through a shared Handler.
 */
package com.elbevo.passanger.net;

import android.os.Handler;
import android.os.Looper;

import com.elbevo.passanger.app.ConfigUrl;
import com.elbevo.passanger.net.callback.IError;
import com.elbevo.passanger.net.callback.IFailure;
import com.elbevo.passanger.net.callback.ISuccess;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One JSON request to the server. A relative url is resolved against ConfigUrl's server address;
 * every callback runs on the main thread.
 */
public class RestClient {

    /**
     * One client is shared by all requests so they reuse a single connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String mUrl;
    private final String mRaw;
    private final ISuccess mSuccess;
    private final IFailure mFailure;
    private final IError mError;

    private RestClient(Builder builder) {
        mUrl = builder.mUrl;
        mRaw = builder.mRaw;
        mSuccess = builder.mSuccess;
        mFailure = builder.mFailure;
        mError = builder.mError;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Posts the raw JSON body.
     */
    public void post() {
        // HttpUrl.resolve keeps an absolute url as given. A relative path without a leading slash
        // joins the base's last directory, and a leading slash replaces the base path.
        Request request = new Request.Builder()
                .url(HttpUrl.get(ConfigUrl.getServerUrl()).resolve(mUrl))
                .post(RequestBody.create(JSON, mRaw))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posting to the main thread lets callbacks touch views directly.
                HANDLER.post(mFailure::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once and not after close, so it is read here on
                    // the OkHttp thread and only the string goes to the lambdas.
                    final String body = response.body().string();
                    if (response.isSuccessful()) {
                        HANDLER.post(() -> mSuccess.onSuccess(body));
                    } else {
                        // Code and message are taken before the finally block closes the response.
                        final int code = response.code();
                        final String message = response.message();
                        HANDLER.post(() -> mError.onError(code, message));
                    }
                } catch (IOException e) {
                    // A body read that breaks mid-transfer counts as a failure, the same as no
                    // answer at all.
                    HANDLER.post(mFailure::onFailure);
                } finally {
                    // Closing in every branch frees the connection for reuse.
                    response.close();
                }
            }
        });
    }

    public static class Builder {
        private String mUrl;
        private String mRaw;
        private ISuccess mSuccess;
        private IFailure mFailure;
        private IError mError;

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        /**
         * The JSON text sent as the body.
         */
        public Builder raw(String raw) {
            mRaw = raw;
            return this;
        }

        public Builder success(ISuccess success) {
            mSuccess = success;
            return this;
        }

        public Builder failure(IFailure failure) {
            mFailure = failure;
            return this;
        }

        public Builder error(IError error) {
            mError = error;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
