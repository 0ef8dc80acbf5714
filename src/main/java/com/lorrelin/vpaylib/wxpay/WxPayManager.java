/*
 * Runs a pay-by-scanned-code flow and a refund against a payment gateway through Retrofit and
 * RxJava, reporting every outcome to a FastPaymentCallback. Each request is a map of fields signed
 * into XML by WXPayUtil, posted, and the XML reply is parsed back into a map whose return_code,
 * result_code and trade_state values pick the callback. startWxPay validates and sends the
 * payment; a reply that is not an immediate success hands off to queryPayResult, which polls the
 * order status on a timer until it succeeds, reaches its last tick or fails. The callback, the
 * tick counter and two disposables are instance fields shared by these flows, and unBind disposes
 * both subscriptions when polling ends. Network calls run on the io scheduler and callbacks arrive
 * on the Android main thread.
 */
package com.lorrelin.vpaylib.wxpay;

import android.content.Context;
import android.util.Log;

import com.lorrelin.vpaylib.factory.RetrofitFactory;
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback;
import com.lorrelin.vpaylib.network.NewWxApi;
import com.lorrelin.vpaylib.utils.VPayOperLogManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WxPayManager {
    /**
     * payDisposable holds whichever of the payment or refund subscriptions was started last, and
     * queryDisposable holds the polling subscription; unBind disposes both.
     */
    private Disposable payDisposable, queryDisposable;
    /**
     * Index of the most recent polling tick, written in the flatMap step and read by the result
     * consumer to recognise the final tick, which is 15.
     */
    private Long num;
    private static WxPayManager mInstance;
    /**
     * queryPayResult reports through this field rather than a parameter, so it must be set before
     * polling starts; startWxPay sets it before any request is sent.
     */
    private FastPaymentCallback fastPaymentCallback;

    /**
     * Order number that returnPay passes to setReturnParam as out_trade_no.
     */
    private String sheetno = "456987126796654799";

    public WxPayManager() {
    }

    /**
     * Lazily creates one shared instance with a double-checked lock; the constructor is public, so
     * instances made directly keep their own separate state.
     */
    public static WxPayManager getInstance() {
        if (mInstance == null) {
            synchronized (WxPayManager.class) {
                if (mInstance == null) {
                    mInstance = new WxPayManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param wxPayBean
     * @param fastPaymentCallback 主动扫
     */
    public void startWxPay(final WxPayBean wxPayBean, final FastPaymentCallback fastPaymentCallback) {
        // judgeData returns true when a required field is null; the call then fails with code 1002
        // before any network request and without storing the callback.
        if (judgeData(wxPayBean)) {
            fastPaymentCallback.onPayFailure("请完善请求参数！", 1002);
            return;
        }
        this.fastPaymentCallback = fastPaymentCallback;
        // If signing threw, setRequestParam returns an empty string and that empty body is what
        // gets posted.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/xml;charset=UTF-8"), setRequestParam(wxPayBean));
        payDisposable = RetrofitFactory.getRetrofitWx().create(NewWxApi.class).toWxPay(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String content) {
                        try {
                            Map<String, String> xmlMap = WXPayUtil.xmlToMap(content);
                            // Immediate success needs result_code SUCCESS and trade_type MICROPAY;
                            // any other accepted reply is reported as pending and handed to
                            // polling.
                            if ("SUCCESS".equals(xmlMap.get("return_code"))) {
                                if ("SUCCESS".equals(xmlMap.get("result_code")) && "MICROPAY".equals(xmlMap.get("trade_type"))) {
                                    fastPaymentCallback.onPaySuccess(wxPayBean.getOut_trade_no(), "", xmlMap.get("transaction_id"), "1");
                                } else {
                                    fastPaymentCallback.onPayments("支付结果查询中");
                                    queryPayResult(wxPayBean);
                                }
                            } else {
                                fastPaymentCallback.onPayFailure(xmlMap.get("err_code_des"), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d("startPay", "accept: " + throwable.toString());
                        // Transport or HTTP errors are written to the operation log and reported
                        // as a failure with code 0.
                        VPayOperLogManager.getInstance().addLog("主动扫支付异常scanPay: ", throwable);
                        fastPaymentCallback.onPayFailure(throwable.toString(), 0);
                    }
                });
    }

    public void queryPayResult(final WxPayBean wxPayBean) {
        // The query body is built once, so every poll reuses the same nonce and signature.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/xml;charset=UTF-8"), setQueryParam(wxPayBean));
        // Emits ticks 1 through 15, the first after one second and then every two seconds, so the
        // last poll fires about 29 seconds after the start.
        queryDisposable = Observable
                .intervalRange(1, 15, 1, 2, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Long aLong) {
                        num = aLong;
                        // Each tick issues a new query; flatMap subscribes to each one
                        // immediately, so a slow reply does not delay the next tick.
                        return RetrofitFactory.getRetrofitWx().create(NewWxApi.class).queryWxPay(requestBody);
                    }
                })
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        try {
                            Map<String, String> xmlMap = WXPayUtil.xmlToMap(s);
                            // Success requires return_code, result_code and trade_state all to be
                            // SUCCESS; disposing then stops the remaining ticks.
                            if ("SUCCESS".equals(xmlMap.get("return_code")) && "SUCCESS".equals(xmlMap.get("result_code"))
                                    && "SUCCESS".equals(xmlMap.get("trade_state"))) {
                                fastPaymentCallback.onPaySuccess(wxPayBean.getOut_trade_no(), "", xmlMap.get("transaction_id"), "1");
                                unBind();
                                return;
                            }
                            // the last poll without success is reported as a timeout
                            if (num == 15) {
                                fastPaymentCallback.onPayTimeOut(xmlMap.get("out_trade_no"), null, 1);
                                unBind();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Reached only after the retries above are used up; a fixed message
                        // replaces the real error.
                        fastPaymentCallback.onPayFailure("网络连接超时或数据异常", 0);
                        unBind();
                    }
                });
    }

    /**
     * Sends a refund for sheetno through a Retrofit instance built from context, replacing the
     * stored callback and payDisposable.
     */
    public void returnPay(Context context, final FastPaymentCallback fastPaymentCallback) {
        this.fastPaymentCallback = fastPaymentCallback;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/xml;charset=UTF-8"), setReturnParam(sheetno));
        payDisposable = RetrofitFactory.getRetrofitReturnWx(context).create(NewWxApi.class).returnWxPay(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String content) {
                        Log.d("startPay", "accept: " + content);
                        try {
                            Map<String, String> xmlMap = WXPayUtil.xmlToMap(content);
                            if ("SUCCESS".equals(xmlMap.get("return_code"))) {
                                if ("SUCCESS".equals(xmlMap.get("result_code"))) {
                                    // A successful refund reports an empty order number alongside
                                    // the transaction_id.
                                    fastPaymentCallback.onPaySuccess("", "", xmlMap.get("transaction_id"), "1");
                                } else {
                                    // A refund with a result_code other than SUCCESS is reported
                                    // as pending, but no polling follows.
                                    fastPaymentCallback.onPayments("支付结果查询中");
                                }
                            } else {
                                fastPaymentCallback.onPayFailure(xmlMap.get("err_code_des"), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d("startPay", "accept: " + throwable.toString());
                        fastPaymentCallback.onPayFailure(throwable.toString(), 0);
                    }
                });
    }

    /**
     * Collects the payment fields with a fresh nonce, then signs them with the bean's wx_key into
     * an XML string.
     */
    public String setRequestParam(WxPayBean wxPayBean) {
        String content = "";
        try {
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("appid", wxPayBean.getAppid());
            infoMap.put("mch_id", wxPayBean.getMch_id());
            infoMap.put("sub_mch_id", wxPayBean.getSub_mch_id());
            infoMap.put("nonce_str", WXPayUtil.generateNonceStr());
            infoMap.put("body", wxPayBean.getBody());
            infoMap.put("out_trade_no", wxPayBean.getOut_trade_no());
            infoMap.put("total_fee", wxPayBean.getTotal_fee());
            infoMap.put("spbill_create_ip", wxPayBean.getSpbill_create_ip());
            infoMap.put("auth_code", wxPayBean.getAuth_code());

            content = WXPayUtil.generateSignedXml(infoMap, wxPayBean.getWx_key());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("tag", "Exception: " + e.toString());
        }
        // Strips the XML declaration so the body starts directly with the xml element; the text is
        // left unchanged if the declaration does not match exactly.
        return content.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml>", "<xml>");
    }

    /**
     * The status query carries only the account ids, a nonce and out_trade_no, signed with the
     * same wx_key as the payment.
     */
    public String setQueryParam(WxPayBean wxPayBean) {
        String content = "";
        try {
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("appid", wxPayBean.getAppid());
            infoMap.put("mch_id", wxPayBean.getMch_id());
            infoMap.put("sub_mch_id", wxPayBean.getSub_mch_id());
            infoMap.put("nonce_str", WXPayUtil.generateNonceStr());
            infoMap.put("out_trade_no", wxPayBean.getOut_trade_no());
            Log.d("tag", "setQueryParam: " + infoMap.toString());

            content = WXPayUtil.generateSignedXml(infoMap, wxPayBean.getWx_key());
        } catch (Exception e) {
            e.printStackTrace();
        }
        content = content.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml>", "<xml>");
        Log.d("tag", "setQueryParam: " + content);
        return content;
    }

    /**
     * Builds the refund request from fixed account values and amounts, with the argument used as
     * out_trade_no.
     */
    public String setReturnParam(String sheetno) {
        String content = "";
        try {
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("appid", "YOUR_WX_APP_ID");
            infoMap.put("mch_id", "YOUR_MCH_ID");
            infoMap.put("nonce_str", WXPayUtil.generateNonceStr());
            infoMap.put("out_trade_no", sheetno);
            infoMap.put("total_fee", "1");
            infoMap.put("refund_fee", "1");
            infoMap.put("out_refund_no", "98544865555");

            content = WXPayUtil.generateSignedXml(infoMap, "YOUR_WX_API_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("tag", "Exception: " + e.toString());
        }
        content = content.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml>", "<xml>");
        Log.d("tag", "setRequestParam: " + content);
        return content;
    }

    /**
     * The null and isDisposed checks let this run more than once and before either subscription
     * exists.
     */
    private void unBind() {
        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }
        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            queryDisposable.dispose();
        }
    }

    /**
     * Returns true when the bean is incomplete; only appid, mch_id, out_trade_no, spbill_create_ip
     * and total_fee are checked, and only for null, so empty strings pass.
     */
    private boolean judgeData(WxPayBean wxPayBean) {
        if (wxPayBean.getAppid() == null || wxPayBean.getMch_id() == null || wxPayBean.getOut_trade_no() == null || wxPayBean.getSpbill_create_ip() == null || wxPayBean.getTotal_fee() == null) {
            return true;
        }
        return false;
    }
}
