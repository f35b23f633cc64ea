/*
 * Single entry point for Retrofit services: one shared OkHttpClient and one Gson that reads null
 * strings as "", while each apiService call builds a fresh Retrofit on ConfigUrl's current base
 * address. Services return RxJava 2 observables, which an RxResultObserver can consume.
 */
package com.elbevo.passanger.beautiful.common.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elbevo.passanger.app.ConfigUrl;
import com.elbevo.passanger.beautiful.common.net.convert.NullStringToEmptyAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services for the MVP screens: answers are read with Gson (null strings become "") and
 * come back as RxJava observables.
 */
public class Http {

    private static final Http INSTANCE = new Http();

    /**
     * Shared by every service, so its connection pool and threads are reused across the Retrofit
     * instances built per call.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
            .create();

    private Http() {
    }

    public static Http get() {
        return INSTANCE;
    }

    /**
     * The service is built on the server address read now, so each request follows ConfigUrl.
     */
    public <T> T apiService(Class<T> service) {
        // A Retrofit is built on every call, which picks up a changed server address; a caller
        // that keeps the returned service keeps the address it was built with.
        return new Retrofit.Builder()
                .baseUrl(ConfigUrl.getServerUrl())
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
