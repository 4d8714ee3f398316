/*
 * Retrofit endpoint that fetches the ad config list from path "1".
 */
package com.selrivo.mcpeaddons.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Apiads {
    @GET("1")
    Call<List<Adsapi>> getItemview();
}
