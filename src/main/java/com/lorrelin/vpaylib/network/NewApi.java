/*
 * Retrofit interface for the 1.0 endpoints under payUrl. String bodies and the String QR reply
 * pass through the scalars converter.
 */
package com.lorrelin.vpaylib.network;

import com.lorrelin.vpaylib.bean.new1.BaseResult;
import com.lorrelin.vpaylib.bean.new1.LoginR;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** 威支付1.0：登录、取支付码、被扫下单、查询结果、退款；请求体为 VPayNewNetDataUtil.dataToRequest 的结果 */
public interface NewApi {
    @POST("login")
    Observable<LoginR> toLogin(@Body String request);

    /** 返回二维码内容 */
    @POST("qrcode")
    Observable<String> toQRCodePay(@Body String request);

    /**
     * The code field of these BaseResult replies is encrypted; VPayNewNetDataUtil.key_decrypt is
     * the key for VPayEncryptionAlgorithm.DecryptAES.
     */
    @POST("micropay")
    Observable<BaseResult> toScanPay(@Body String request);

    @POST("query")
    Observable<BaseResult> toQueryPoll(@Body String request);

    @POST("refund")
    Observable<BaseResult> toRefund(@Body String request);
}
