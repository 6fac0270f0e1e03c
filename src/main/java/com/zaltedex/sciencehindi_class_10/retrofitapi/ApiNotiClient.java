package com.zaltedex.sciencehindi_class_10.retrofitapi;

import retrofit2.Retrofit;

/**
 * The Retrofit used for alerts and feedback: the same back end, so the same one as ApiClient.
 */
public class ApiNotiClient {
    public static Retrofit getClient() {
        return ApiClient.getClient();
    }
}
