/*
 * Retrofit interface for closing an order. The String body is sent as text by the scalars
 * converter.
 */
package com.lorrelin.vpaylib.network;

import com.lorrelin.vpaylib.bean.CloseOrderResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** 威支付1.0：关闭订单 */
public interface Api {
    @POST("closeorder")
    Observable<CloseOrderResult> closeOrder(@Body String request);
}
