/*
 * Declares one Retrofit GET request to activate/index. Each argument becomes the query parameter
 * named in its annotation, so distribution is sent as downfrom and random as key.
 */
package com.cysalio.module.home.welcome;

import com.cysalio.bean.BaseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ActivateApi {
    @GET("activate/index")
    Call<BaseBean> activate(@Query("os") String os,
                            @Query("imei") String imei,
                            @Query("version") String version,
                            @Query("downfrom") String distribution,
                            @Query("key") String random,
                            @Query("sign") String sign,
                            @Query("appname") String name);
}
