package com.selrivo.mcpeaddons.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdsClint {
    /**
     * Base for the ads config. Apiads paths resolve against it, so it must end with "/".
     */
    public static String base_urls="https://ads-config.example/";
    public static Retrofit getClient(){
        // Builds a new Retrofit instance with Gson parsing on every call.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(base_urls)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
    public static Apiads apiinterface(){
        Apiads apiads=getClient().create(Apiads.class);

        return apiads;
    }
}
