/*
 * Declares two Retrofit GET calls that pay the postage for a set of capsules sent to an address,
 * one call per payment channel. Both take the same three query strings and differ only in endpoint
 * and in the payload type of the response.
 */
package com.cysalio.module.gashapon;

import com.cysalio.bean.WxpayRet;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.account.PayEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PostageApi {
    /**
     * 微信支付邮费
     */
    @GET("postage/postageWeChatPay")
    Call<BaseEntity<WxpayRet>> payPostageByWeChat(@Query("addressId") String addressId, @Query("capsuleIds") String capsuleIds, @Query("postageId") String postageId);

    /**
     * 支付宝支付邮费
     */
    @GET("postage/postageAliPay")
    Call<BaseEntity<PayEntity>> payPostageByAlipay(@Query("addressId") String addressId, @Query("capsuleIds") String capsuleIds, @Query("postageId") String postageId);

}
