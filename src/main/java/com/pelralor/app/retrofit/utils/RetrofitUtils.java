/*
 * Builds and caches the one Retrofit instance that subclasses use to create services. It rebuilds
 * that instance whenever a different converter type is requested, while one OkHttpClient is reused
 * across rebuilds.
 */
package com.pelralor.app.retrofit.utils;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class RetrofitUtils {

    private static Retrofit mRetrofit;
    // The converter type mRetrofit was built with; another type builds a new one.
    private static String mConverterType;
    private static OkHttpClient mOkHttpClient;
    /**
     * Read once at class load. The slash added in getRetrofit makes the relative ZwwUrl paths
     * resolve under this path instead of replacing its last segment.
     */
    private static final String API_SERVER = System.getProperty("zww.server", "http://203.0.113.10:8080/zww");

    protected static Retrofit getRetrofit(String converterType) {
        Converter.Factory factory;
        if (converterType.equals("string")) {
            factory = ScalarsConverterFactory.create();
        } else {
            factory = GsonConverterFactory.create();
        }
        // Only one instance is cached, so alternating "gson" and "string" requests rebuild it
        // every time. A null converterType throws at the equals above.
        if (mRetrofit == null || !converterType.equals(mConverterType)) {
            mConverterType = converterType;
            if (mOkHttpClient == null) {
                mOkHttpClient = OkHttp3Utils.getOkHttpClient();
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(API_SERVER + "/")
                    .addConverterFactory(factory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }
        return mRetrofit;
    }
}
