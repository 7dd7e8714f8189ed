/*
 * Lazily builds one shared Retrofit instance for App.SERVER. It uses Gson for JSON and an OkHttp
 * client that logs full request and response bodies and allows 30 seconds each to connect, write
 * and read. Later calls reuse that instance.
 */
package com.talradex.peysepar.driver.services;

import android.util.Log;

import com.talradex.peysepar.driver.helper.App;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static final String TAG = "ApiClient";
    public static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            try {
                final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                retrofit = new Retrofit.Builder()
                        .baseUrl(App.SERVER)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build())
                        .build();
            } catch (IllegalArgumentException e) {
                // baseUrl throws IllegalArgumentException for a malformed URL or one whose path
                // does not end in '/'. retrofit then stays null, this call returns null, and the
                // next call tries to build it again.
                Log.i(TAG, "getClient: " + e.getMessage());
            }
        }
        return retrofit;
    }
}
