/*
 * Retrofit definition of the three gateway POST endpoints. Each sends form-encoded fields from a
 * map and returns an RxJava Observable, and each relative path resolves against the base URL
 * chosen in RequestManager.api.
 */
package com.lorrelin.integrationPayment.net;

import com.lorrelin.integrationPayment.bean.Result;
import com.lorrelin.integrationPayment.bean.TpcCallBakReponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** 综合支付网关：登录、支付类交易（action 区分）、通道列表 */
public interface GatewayApi {
    @FormUrlEncoded
    @POST("login")
    Observable<Result> login(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("trade")
    Observable<Result> trade(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tpc")
    Observable<TpcCallBakReponse> tpc(@FieldMap Map<String, String> map);
}
