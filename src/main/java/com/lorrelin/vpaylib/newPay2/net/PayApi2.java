/*
 * Retrofit interface for the 2.0 JSON API; every call returns an OrderResult that wraps a payload
 * specific to the endpoint. Most bodies extend SignedBody, so Gson writes timestamp, noncestr and
 * sign next to the subclass fields.
 */
package com.lorrelin.vpaylib.newPay2.net;

import com.alibaba.fastjson.JSONObject;
import com.lorrelin.vpaylib.newPay2.data.alipayTokenBody.AlipayFaceTokenBean;
import com.lorrelin.vpaylib.newPay2.data.authInfoBody.AuthInfoBean;
import com.lorrelin.vpaylib.newPay2.data.initBody.InitBean;
import com.lorrelin.vpaylib.newPay2.data.queryBody.QueryBean;
import com.lorrelin.vpaylib.newPay2.data.queryRefundBody.QueryRefundBean;
import com.lorrelin.vpaylib.newPay2.data.refundBody.RefundVer2Bean;
import com.lorrelin.vpaylib.newPay2.data.result.AlipayFaceTokenResult;
import com.lorrelin.vpaylib.newPay2.data.result.AlipayInitResult;
import com.lorrelin.vpaylib.newPay2.data.result.AuthInfoResult;
import com.lorrelin.vpaylib.newPay2.data.result.InitResult;
import com.lorrelin.vpaylib.newPay2.data.result.OrderResult;
import com.lorrelin.vpaylib.newPay2.data.result.RefundResult;
import com.lorrelin.vpaylib.newPay2.data.result.ResultData;
import com.lorrelin.vpaylib.newPay2.data.scanBody.ScanBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** 威支付2.0接口(JSON) */
public interface PayApi2 {
    /**
     * The paths have no leading slash, so they resolve under the base URL's path, such as the
     * vpay2/ from payUrl2.
     */
    @POST("merchant/init")
    Observable<OrderResult<InitResult>> merchantInit(@Body InitBean bean);

    @POST("wxface/authinfo")
    Observable<OrderResult<AuthInfoResult>> getWXPayFaceAuthInfo(@Body AuthInfoBean bean);

    /**
     * Unlike the others, this body is a fastjson JSONObject passed as the caller built it.
     */
    @POST("alipayface/init")
    Observable<OrderResult<AlipayInitResult>> getAlipayFaceAuthInit(@Body JSONObject json);

    @POST("alipayface/token")
    Observable<OrderResult<AlipayFaceTokenResult>> getAlipayFaceAuthInfo(@Body AlipayFaceTokenBean bean);

    /**
     * Creates a payment-code charge; ResultData.payStatus tells whether it is waiting, paid or
     * failed.
     */
    @POST("scan/create")
    Observable<OrderResult<ResultData>> scanCodeCreate(@Body ScanBean bean);

    /**
     * Takes either payNo or bizNo and returns the same ResultData shape.
     */
    @POST("scan/query")
    Observable<OrderResult<ResultData>> queryStatus(@Body QueryBean bean);

    /**
     * Returns a RefundResult whose refundStatus can then be followed through refund/query.
     */
    @POST("refund/create")
    Observable<OrderResult<RefundResult>> refundCreate(@Body RefundVer2Bean bean);

    @POST("refund/query")
    Observable<OrderResult<RefundResult>> refundQueryStatus(@Body QueryRefundBean bean);
}
