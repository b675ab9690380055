/*
 * Declares the GET call that asks the server to send an SMS code to a phone, with the SMS type and
 * a third-party type as query values.
 */
package com.cysalio.module.login;

import com.cysalio.bean.account.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PhoneSmsApi {
    /**
     * 请求短信验证码
     * @param phone 手机号
     */
    @GET("business/sys/sendPhoneSms")
    Call<BaseEntity<String>> requestSmsCode(@Query("phone")String phone, @Query("type") String type,@Query("thirdType") String thirdType);
}
