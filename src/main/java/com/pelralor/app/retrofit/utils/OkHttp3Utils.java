/*
 * Builds the client lazily on the first call and returns that same instance afterwards, with a 15
 * s connect timeout and 20 s read and write timeouts.
 */
package com.pelralor.app.retrofit.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client that Retrofit uses for every request.
 */
public class OkHttp3Utils {

    private static OkHttpClient mOkHttpClient;

    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }
}
