/*
 * Builds a Retrofit client for the ad config service with Gson conversion, creating a new Retrofit
 * instance on every call.
 */
package com.selrivo.mcpeaddons.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdsClint {
    /**
     * Public and mutable, so a change affects every client built afterwards.
     */
    public static String base_urls="https://ads-config.example/";
    public static Retrofit getClient(){
        return new Retrofit.Builder()
                .baseUrl(base_urls)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    public static Apiads apiinterface(){
        return getClient().create(Apiads.class);
    }
}
