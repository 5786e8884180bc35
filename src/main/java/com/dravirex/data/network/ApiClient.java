/*
 * Builds a Retrofit instance that parses bodies with Gson and adapts calls to RxJava 2 types, so
 * interface methods can return Single<Response<T>>.
 */
package com.dravirex.data.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /** baseUrl ends with '/'. */
    public static Retrofit create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
