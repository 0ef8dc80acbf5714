/*
 * WeChat Pay merchant calls that take a raw RequestBody, so the caller supplies the XML and its
 * media type. Each returns the reply as a String.
 */
package com.lorrelin.vpaylib.network;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** 微信支付商户接口(XML) */
public interface NewWxApi {
    @POST("pay/micropay")
    Observable<String> toWxPay(@Body RequestBody body);

    @POST("pay/orderquery")
    Observable<String> queryWxPay(@Body RequestBody body);

    @POST("secapi/pay/refund")
    Observable<String> returnWxPay(@Body RequestBody body);
}
