/*
 * Builds one Retrofit instance on first use, with the base URL and a Gson converter. getClient is
 * synchronized, so concurrent first calls get the same instance, and the callers shown create
 * their ApiInterface from it.
 */
package com.zaltedex.sciencehindi_class_10.retrofitapi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit for the app's back end, built on first use.
 */
public class ApiClient {
    /**
     * Retrofit requires the base URL to end with '/' so that the relative endpoint paths resolve
     * under it.
     */
    public static final String BASE_URL = "http://127.0.0.1:18765/";
    private static Retrofit retrofit = null;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
