/*
 * Retrofit endpoint for the addon list, sending q, page, limit and sort as query parameters;
 * Retrofit leaves out a null String parameter.
 */
package com.selrivo.mcpeaddons.network;

import com.selrivo.mcpeaddons.home.ui.Addons;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Apiinterface {

    @GET("addons")
    Call<List<Addons>> getItemview(
            @Query("q") String query,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("sort") String sort
    );
}
