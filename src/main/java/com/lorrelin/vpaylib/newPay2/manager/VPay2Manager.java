/*
 * Manages one client's calls to the second-version payment service: store registration,
 * face-payment setup, scan-code payment with status polling, and refunds with refund polling.
 * Every request is signed by building a "timestamp=…&noncestr=…&<key>=…" string and encrypting it
 * with the embedded public key through VPayRSAUtil. Payment results go to a FastPaymentCallback
 * and refund results to a MyCallback, on the Android main thread. The payment flows share static
 * fields (payNo, payWayNo, bizNo) and the logInfo field, so a timeout report can name the last
 * known order. Only one payment or refund flow should run at a time.
 */
package com.lorrelin.vpaylib.newPay2.manager;

import com.alibaba.fastjson.JSONObject;
import com.lorrelin.vpaylib.bean.log.PayDetail;
import com.lorrelin.vpaylib.commom.Parameter;
import com.lorrelin.vpaylib.commom.PayLogManager;
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback;
import com.lorrelin.vpaylib.newPay2.callback.InitCallback;
import com.lorrelin.vpaylib.newPay2.data.alipayTokenBody.AlipayFaceTokenBean;
import com.lorrelin.vpaylib.newPay2.data.authInfoBody.AuthInfoBean;
import com.lorrelin.vpaylib.newPay2.data.initBody.InitBean;
import com.lorrelin.vpaylib.newPay2.data.initBody.StoreBean;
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
import com.lorrelin.vpaylib.newPay2.net.PayApi2;
import com.lorrelin.vpaylib.newPay2.net.RetrofitFactory2;
import com.lorrelin.vpaylib.returnedgoods.MyCallback;
import com.lorrelin.vpaylib.utils.VPayLog;
import com.lorrelin.vpaylib.utils.VPayOperLogManager;
import com.lorrelin.vpaylib.utils.VPayRSAUtil;
import com.lorrelin.vpaylib.utils.VPayTimeUtil;
import com.lorrelin.vpaylib.wxpay.WXPayUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Callers reach this class through getInstance(); the constructor is private. The poll disposables
 * and logInfo are per-instance fields, while the URL and order identifiers are static fields.
 */
public class VPay2Manager {

    /**
     * Declared volatile so the double-checked locking in getInstance() never exposes a partly
     * built instance to another thread.
     */
    private static volatile VPay2Manager mInstance;

    // 当前请求任务
    private Disposable requestDisposable;
    //轮询任务，支持轮询定时退出
    private Disposable pollDisposable;
    //退款轮询任务
    private Disposable refundPollDisposable;

    //记录支付组件详情log
    private PayDetail.DetailInfo logInfo;

    private VPay2Manager() {
        //构造方法私有化
    }

    /**
     * Returns the single shared manager. The first null check skips locking once the instance
     * exists, and the second check inside the class lock stops two racing threads from each
     * creating one.
     */
    public static VPay2Manager getInstance() {
        if (mInstance == null) {
            synchronized (VPay2Manager.class) {
                if (mInstance == null) {
                    mInstance = new VPay2Manager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Read through getUrl() on every request, including each polling tick, so a setUrl call
     * affects the next request that is built.
     */
    private static String URL = null;

    //记录超时失败可用于查询支付
    private static String payNo;
    /**
     * These three static fields are cleared at the start of scanAuthCode. payNo and payWayNo are
     * filled from each errCode 0 response, and bizNo is filled only when a request fails.
     * payFailure with code 1001 then passes them to onPayTimeOut so the caller can query the order
     * later.
     */
    private static String payWayNo;
    private static String bizNo;
    // 签名用公钥
    private static final String publicBase64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCRP0l8USfLtJE3mMQ/Xd/XOzpkyzsB/yexCzFrrrR57G5yBtRYCclOGjXAyJo0l/vL2hvwXDs0b0gMIsJrPvmq7kQ2Q+KGMjgJw7Os6+OEP6lOO1CBDrN7weD9xvvY4YecxuDjLG6+0zJ2WpWTVAyyQ/Z8Ah6Pm40CrX9X/MoiEwIDAQAB";

    /**
     * 可调用此接口进行，服务器地址切换
     * 若没调用，则使用 Parameter.payUrl2() 的地址
     *
     * @param url 服务器地址
     */
    public static void setUrl(String url) {
        // Passing null or an empty string makes getUrl() fall back to the default address again.
        URL = url;
    }

    private static String getUrl() {
        // A null or empty override counts as unset.
        if (URL == null || URL.isEmpty()) {
            return Parameter.payUrl2();
        }
        return URL;
    }

    /**
     * 门店注册初始化
     */
    public void init(String AppId, String merSecretKey, StoreBean storeBean, InitCallback Callback) {
        // The request is signed with the AppId as the merchant number. The merchant secret goes in
        // the body as apikey, and the store becomes a one-element storeList (see
        // encapsulationData).
        VPayOperLogManager.getInstance().addLog("威支付2.0注册初始化开始：" + storeBean);
        //构建参数
        InitBean initBean = encapsulationData(AppId, merSecretKey, storeBean);
        //发起请求
        requestDisposable = RetrofitFactory2.getRetrofit(getUrl()).create(PayApi2.class)
                .merchantInit(initBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderResult<InitResult>>() {
                    @Override
                    public void accept(OrderResult<InitResult> orderResult) {
                        // errCode 0 means success. If data is null in that case, neither callback
                        // is called.
                        if (orderResult.getErrCode() == 0) {
                            if (orderResult.getData() != null) {
                                Callback.onPaySuccess(orderResult.getData().getName());
                            }
                        } else {
                            Callback.onPayFailure(orderResult.getErrMsg(), orderResult.getErrCode());
                        }
                        VPayLog.d("注册初始化：" + orderResult);
                        // This log line is written for every response, including errCode values
                        // other than 0.
                        VPayOperLogManager.getInstance().addLog("威支付2.0注册初始化成功：" + orderResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Transport errors such as timeouts or no connection reach the caller with
                        // the fixed code 1000 and the throwable's message.
                        Callback.onPayFailure(e.getMessage(), 1000);
                        VPayLog.d("注册初始化错误：" + e.getMessage());
                        VPayOperLogManager.getInstance().addLog("威支付2.0注册初始化错误：" + e.getMessage());
                    }
                });
    }

    /**
     * 获取微信刷脸支付AuthInfo
     */
    public Observable<AuthInfoResult> getAuthInfo(AuthInfoBean authInfoBean) {
        // The timestamp and nonce are created here, when the method is called, not when the caller
        // subscribes. A long delay before subscribing sends an older timestamp.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String noncestr = WXPayUtil.generateNonceStr();
        //进行签名
        String sign = sign(timestamp, noncestr, authInfoBean.getMchNo());
        // Modifies the caller's bean in place by writing timestamp, nonce and sign into it.
        authInfoBean.setTimestamp(timestamp);
        authInfoBean.setNoncestr(noncestr);
        authInfoBean.setSign(sign);
        VPayOperLogManager.getInstance().addLog("威支付2.0 ：获取微信刷脸支付authInfo" + authInfoBean);
        //发起请求
        return RetrofitFactory2.getRetrofit(getUrl()).create(PayApi2.class)
                .getWXPayFaceAuthInfo(authInfoBean).map(new Function<OrderResult<AuthInfoResult>, AuthInfoResult>() {
                    @Override
                    public AuthInfoResult apply(OrderResult<AuthInfoResult> authInfoResultOrderResult) throws Exception {
                        VPayOperLogManager.getInstance().addLog("威支付2.0 ：获取微信刷脸支付authInfo 返回结果：" + authInfoResultOrderResult);
                        // The returned Observable has no schedulers attached, so the caller
                        // chooses the threads. A non-zero errCode becomes an Exception carrying
                        // errMsg, which arrives in the subscriber's onError.
                        if (authInfoResultOrderResult.getErrCode() == 0) {
                            return authInfoResultOrderResult.getData();
                        } else {
                            throw new Exception(authInfoResultOrderResult.getErrMsg());
                        }
                    }
                });
    }

    /**
     * 支付宝初始化方法
     *
     * @param json 请求参数JSONObject，需包含 "mchNo"
     */
    public Observable<AlipayInitResult> alipayInit(JSONObject json) {
        // The "mchNo" value is cast to String, so it must be a String or absent. If it is absent,
        // null is signed.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String noncestr = WXPayUtil.generateNonceStr();
        //进行签名
        String sign = sign(timestamp, noncestr, (String) json.get("mchNo"));
        // The signing fields are written into the caller's JSONObject. They replace any existing
        // keys with the same names.
        json.put("timestamp", timestamp);
        json.put("noncestr", noncestr);
        json.put("sign", sign);
        VPayOperLogManager.getInstance().addLog("威支付2.0 ：支付宝初始化数据" + json.toJSONString());
        //发起请求
        return RetrofitFactory2.getRetrofit(getUrl()).create(PayApi2.class)
                .getAlipayFaceAuthInit(json).map(new Function<OrderResult<AlipayInitResult>, AlipayInitResult>() {
                    @Override
                    public AlipayInitResult apply(OrderResult<AlipayInitResult> alipayInitResultOrderResult) throws Exception {
                        VPayOperLogManager.getInstance().addLog("威支付2.0 ：支付宝初始化数据 返回结果：" + alipayInitResultOrderResult);
                        // Uses the same pattern as getAuthInfo: data is returned on errCode 0, and
                        // any other code becomes an error built from errMsg.
                        if (alipayInitResultOrderResult.getErrCode() == 0) {
                            return alipayInitResultOrderResult.getData();
                        } else {
                            throw new Exception(alipayInitResultOrderResult.getErrMsg());
                        }
                    }
                });
    }

    /**
     * 获取支付宝刷脸支付token
     */
    public Observable<AlipayFaceTokenResult> getAlipayFaceAuthInfo(AlipayFaceTokenBean bean) {
        // Signed by merchant number like the other setup calls. The bean's timestamp, nonce and
        // sign are overwritten.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String noncestr = WXPayUtil.generateNonceStr();
        //进行签名
        String sign = sign(timestamp, noncestr, bean.getMchNo());
        bean.setTimestamp(timestamp);
        bean.setNoncestr(noncestr);
        bean.setSign(sign);
        VPayOperLogManager.getInstance().addLog("威支付2.0 ：获取支付宝刷脸支付token" + bean);
        //发起请求
        return RetrofitFactory2.getRetrofit(getUrl()).create(PayApi2.class)
                .getAlipayFaceAuthInfo(bean).map(new Function<OrderResult<AlipayFaceTokenResult>, AlipayFaceTokenResult>() {
                    @Override
                    public AlipayFaceTokenResult apply(OrderResult<AlipayFaceTokenResult> alipayFaceTokenResultOrderResult) throws Exception {
                        VPayOperLogManager.getInstance().addLog("威支付2.0 ：获取支付宝刷脸支付token 返回结果：" + alipayFaceTokenResultOrderResult);
                        // Returns the token data on success. Otherwise the stream fails with the
                        // server's errMsg.
                        if (alipayFaceTokenResultOrderResult.getErrCode() == 0) {
                            return alipayFaceTokenResultOrderResult.getData();
                        } else {
                            throw new Exception(alipayFaceTokenResultOrderResult.getErrMsg());
                        }
                    }
                });
    }

    /**
     * 被扫下单 和 付款码收银
     *
     * @param scanBean        扫码支付
     * @param fastPaymentCall 支付成功回调实体
     */
    public void scanAuthCode(ScanBean scanBean, FastPaymentCallback fastPaymentCall) {
        //为防止切换张号支付时 多次支付--在这里清空支付标识
        payNo = null;
        // All three identifiers must be cleared before a new payment so a timeout report never
        // carries the previous order's numbers.
        payWayNo = null;
        bizNo = null;
        // One timestamp/nonce pair serves both the signature and the bizNo suffix built below.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String noncestr = WXPayUtil.generateNonceStr();
        //进行签名
        String sign = sign(timestamp, noncestr, scanBean.getMchNo());
        // The signature covers only timestamp, nonce and mchNo. Other fields such as the amount
        // and auth code are not part of the signed string.
        scanBean.setTimestamp(timestamp);
        scanBean.setNoncestr(noncestr);
        scanBean.setSign(sign);
        // Adding the nonce gives each attempt a new business number, even when the same sale order
        // is charged again.
        String newBizNo = scanBean.getSaleOrderNo() + noncestr;
        //随机生成订单号，避免重复支付返回异常，同时最长30位
        if (newBizNo.length() >= 30) {
            // Strings of 30 or more characters keep only the first 30. For example, an
            // 18-character sale number plus a 16-character nonce is 34 characters; the result
            // keeps the whole sale number and the first 12 nonce characters.
            newBizNo = newBizNo.substring(0, 30);
        }
        scanBean.setBizNo(newBizNo);

        VPayOperLogManager.getInstance().addLog("威支付2.0 被扫下单请求参数：" + scanBean);

        // Starts a fresh payment log record. onPaySuccess, onPayTimeOut and payFailure later
        // update this record.
        logInfo = null;
        logInfo = PayLogManager.INSTANCE.startPayingLog(newBizNo, scanBean.getMchNo(),
                scanBean.getAuthCode(), scanBean.getAmount());
        //发起请求
        requestDisposable = RetrofitFactory2.getRetrofit(getUrl()).create(PayApi2.class)
                .scanCodeCreate(scanBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderResult<ResultData>>() {
                    @Override
                    public void accept(OrderResult<ResultData> result) {
                        VPayLog.d("被扫结果：" + result);
                        VPayOperLogManager.getInstance().addLog("威支付2.0 被扫下单接口返回：" + result);
                        // Only errCode 0 responses carry data. For those, payStatus decides
                        // between three outcomes: success, start polling, or failure. Any other
                        // payStatus value triggers no callback.
                        if (result.getErrCode() == 0) {
                            //记录支付号与订单号，以备超时查询使用
                            payNo = result.getData().getPayNo();
                            payWayNo = result.getData().getPaywayNo();
                            // The polling query below sets both payNo and bizNo. paySign prefers
                            // payNo, so the query is signed with the payment number.
                            if (result.getData().getPayStatus() == 2) {
                                //支付状态 1-等待支付, 2-支付成功, 3-支付失败
                                onPaySuccess(result.getData(), scanBean.getBizNo(), fastPaymentCall);
                            } else if (result.getData().getPayStatus() == 1) {
                                //支付中，轮询查询结果
                                fastPaymentCall.onPayments("支付中，请客户输入密码");
                                //轮询查询订单
                                QueryBean queryBean = new QueryBean();
                                queryBean.setPayNo(result.getData().getPayNo());
                                queryBean.setBizNo(scanBean.getBizNo());
                                queryOrderStatusLocality(queryBean, fastPaymentCall);
                            } else if (result.getData().getPayStatus() == 3) {
                                // A declared failure uses code 1000, so payFailure reports a
                                // failure and not a timeout.
                                payFailure("支付失败！", 1000, fastPaymentCall);
                            }
                        } else {
                            // Server errors also use code 1000. payFailure may still replace the
                            // message with a network hint if it contains "timeout" or "Failed to
                            // connect to".
                            payFailure(result.getErrMsg(), 1000, fastPaymentCall);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        //记录超时失败bizNo
                        bizNo = scanBean.getBizNo();
                        // Because bizNo is saved before payFailure runs, the code 1001 path can
                        // report this order as timed out with its business number.
                        VPayOperLogManager.getInstance().addLog("威支付2.0 被扫下单错误：" + e.getMessage());
                        VPayLog.d("被扫错误：" + e.getMessage());
                        // Code 1001 sends payFailure down the timeout path, so the caller receives
                        // onPayTimeOut and can query the order later.
                        payFailure(e.getMessage(), 1001, fastPaymentCall);
                    }
                });
    }

    //支付成功
    private void onPaySuccess(ResultData data, String newBizNo, FastPaymentCallback fastPaymentCall) {
        // Maps the channel code to the payType string used by the log and the callback: "0100"
        // gives "1", "0200" gives "2", "0300" gives "6", and any other value, including null,
        // gives "1".
        String payType = "";
        if ("0100".equals(data.getPaywayNo())) {
            payType = "1";
        } else if ("0200".equals(data.getPaywayNo())) {
            payType = "2";
        } else if ("0300".equals(data.getPaywayNo())) {
            payType = "6";
        } else {
            payType = "1";
        }
        PayLogManager.INSTANCE.paySuccessfulLog(logInfo, payType, data.getPayNo(), data.getThirdpayNo(), data.getEndTime());
        fastPaymentCall.onPaySuccess(data.getPayNo(), newBizNo, data.getThirdpayNo(), payType);
    }

    //支付超时
    private void onPayTimeOut(String payNo, String newBizNo, String aliPaywayNo, FastPaymentCallback fastPaymentCall) {
        // Uses the same channel-to-payType mapping as onPaySuccess. The caller receives payType as
        // an int, parsed from one of the fixed strings, so the parse cannot fail.
        String payType = "";
        if ("0100".equals(aliPaywayNo)) {
            payType = "1";
        } else if ("0200".equals(aliPaywayNo)) {
            payType = "2";
        } else if ("0300".equals(aliPaywayNo)) {
            payType = "6";
        } else {
            payType = "1";
        }
        PayLogManager.INSTANCE.payTimeOut(logInfo, payType, payNo);
        // Passes the order numbers supplied by the caller. These may be null if no response ever
        // carried them.
        fastPaymentCall.onPayTimeOut(payNo, newBizNo, Integer.parseInt(payType));
    }

    //支付失败
    private void payFailure(String message, int errorCode, FastPaymentCallback fastPaymentCall) {
        // Code 1001 marks a network error or a failed query. It is logged as a failure and
        // reported as a timeout with the stored payNo, bizNo and payWayNo, and any running poll is
        // stopped.
        if (errorCode == 1001) {
            PayLogManager.INSTANCE.payFailure(logInfo, message);
            // On this path fastPaymentCall is used without a null check.
            onPayTimeOut(payNo, bizNo, payWayNo, fastPaymentCall);
            // Stops the polling loop so no further queries or callbacks follow the timeout report.
            if (pollDisposable != null) pollDisposable.dispose();
        } else {
            VPayOperLogManager.getInstance().addLog("支付失败！失败原因：" + message + " errCode:" + errorCode);
            if (fastPaymentCall != null) {
                // Network messages containing these substrings are replaced with a fixed hint that
                // asks the user to check the network.
                if (null != message && (message.contains("timeout") || message.contains("Failed to connect to"))) {
                    message = "接口请求超时！请检查网络是否可用！（网络不稳定）";
                }
                PayLogManager.INSTANCE.payFailure(logInfo, message);
                fastPaymentCall.onPayFailure(message, errorCode);
            }
        }
    }

    /**
     * @Description 交易查詢  当状态为支付中时，查询订单，支持高频轮询查询
     * @Param bizNo 业务号（和支付号传其一即可，如果两个都传，则优先级：支付号> 业务号）
     * @Param payNo 支付号（和业务号传其一即可，如果两个都传，则优先级：支付号> 业务号）
     */
    public void queryOrderStatus(QueryBean queryBean, FastPaymentCallback fastPaymentCall) {
        // An external query has no log record from scanAuthCode, so a new one is built from the
        // query's business and payment numbers.
        logInfo = null;
        logInfo = new PayDetail.DetailInfo();
        logInfo.setSheetNo(queryBean.getBizNo());
        logInfo.setPayNo(queryBean.getPayNo());
        //调用局部轮询查询
        queryOrderStatusLocality(queryBean, fastPaymentCall);
    }

    //被扫下单交易查詢  当状态为支付中时，查询订单，快慢轮询查询(前4秒 1S/次，之后 2S/次，共30秒)
    private void queryOrderStatusLocality(QueryBean queryBean, FastPaymentCallback fastPaymentCall) {
        // The signature is computed once here. Every polling request reuses the same timestamp,
        // nonce and sign.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String noncestr = WXPayUtil.generateNonceStr();
        queryBean.setTimestamp(timestamp);
        queryBean.setNoncestr(noncestr);
        // When payNo is non-empty it is signed; otherwise bizNo is signed (see paySign).
        String paySign = paySign(timestamp, noncestr, queryBean);
        queryBean.setSign(paySign);
        VPayLog.d("开始轮询：");
        VPayOperLogManager.getInstance().addLog("威支付2.0 被扫交易查询请求参数：" + queryBean);

        // Holds the tick number of the most recently issued query, so the subscriber can tell when
        // the last tick has been reached.
        final AtomicLong pollNum = new AtomicLong();
        // Emits ticks 1 to 30 at one-second spacing, starting one second after subscription. The
        // filter keeps ticks 1–4 and the even ticks 6–30, which gives 17 queries over about 30
        // seconds.
        pollDisposable = Observable.intervalRange(1, 30, 1, 1, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long count) throws Exception {
                        //前4次每秒查询，之后每2秒查询
                        return count < 5 || count % 2 == 0;
                    }
                })
                .flatMap(new Function<Long, ObservableSource<OrderResult<ResultData>>>() {
                    @Override
                    public ObservableSource<OrderResult<ResultData>> apply(Long count) {
                        VPayLog.i("时间间隔：" + VPayTimeUtil.GetDateTimeMillis());
                        // Records the tick before the request goes out. This value is read when
                        // the response is handled.
                        pollNum.set(count);
                        return RetrofitFactory2.getRetrofit(getUrl())
                                .create(PayApi2.class)
                                .queryStatus(queryBean);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderResult<ResultData>>() {
                    @Override
                    public void accept(OrderResult<ResultData> o) {
                        VPayLog.d("查询结果：" + o);
                        VPayLog.d("轮询次数：" + String.valueOf(pollNum.get()));
                        VPayOperLogManager.getInstance().addLog("威支付2.0 被扫交易查询接口返回：" + o);
                        // Any errCode other than 0 ends the payment through the timeout path (code
                        // 1001), after saving bizNo.
                        if (o.getErrCode() == 0) {
                            //记录支付号与订单号，以备超时使用
                            payNo = o.getData().getPayNo();
                            payWayNo = o.getData().getPaywayNo();
                            // Status 2 reports success and status 3 reports failure, and each
                            // stops the poll. Status 1 (still waiting) falls through to the tick
                            // check.
                            if (o.getData().getPayStatus() == 2) {
                                onPaySuccess(o.getData(), queryBean.getBizNo(), fastPaymentCall);
                                //成功关闭轮询订单
                                pollDisposable.dispose();
                                return;
                            }else if (o.getData().getPayStatus() == 3) {
                                // The poll is disposed through the field, which holds the most
                                // recently started poll.
                                payFailure("支付失败！客户取消支付！", 1000, fastPaymentCall);
                                //关闭轮询订单
                                pollDisposable.dispose();
                                return;
                            }
                        } else {
                            // bizNo is saved first so the timeout report that follows names this
                            // order.
                            bizNo = queryBean.getBizNo();
                            // This path disposes the poll inside payFailure, so the subscriber
                            // simply returns.
                            payFailure(o.getErrMsg(), 1001, fastPaymentCall);
                            return;
                        }
                        //轮询到一定次数，返回超时，
                        if (pollNum.get() == 30) {
                            // When the tick reaches 30 and the status is still waiting, the caller
                            // gets a timeout with the last known payNo and this response's channel
                            // code.
                            onPayTimeOut(payNo, queryBean.getBizNo(), o.getData().getPaywayNo(), fastPaymentCall);
                            pollDisposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error terminates the interval stream. The order is then reported as
                        // timed out so the caller can query it later.
                        bizNo = queryBean.getBizNo();
                        VPayLog.d("查询错误：" + throwable.getMessage());
                        VPayOperLogManager.getInstance().addLog("威支付2.0 被扫交易查询报错：" + throwable.getMessage());
                        // Code 1001 routes this error through onPayTimeOut, not onPayFailure.
                        payFailure(throwable.getMessage(), 1001, fastPaymentCall);
                    }
                });
    }

    /**
     * 退款方法
     *
     * @param refundBean  退款参数
     * @param pCallback   退款回调方法
     */
    public void refundCreate(RefundVer2Bean refundBean, MyCallback pCallback) {
        // The refund signature covers timestamp, nonce and the platform payment number only.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String noncestr = WXPayUtil.generateNonceStr();
        //签名
        refundBean.setTimestamp(timestamp);
        refundBean.setNoncestr(noncestr);
        // Signs payNo with refundSign. The timestamp and nonce were written to the bean just
        // above, so the signature matches the sent fields.
        String refundSign = refundSign(timestamp, noncestr, refundBean.getPayNo());
        refundBean.setSign(refundSign);
        //随机生成退款单号，避免重复退款返回异常，同时最长30位
        String bizRefundNo = refundBean.getSaleRefundNo() + noncestr;
        // Uses the same rule as bizNo in scanAuthCode: the sale refund number plus the nonce, cut
        // to the first 30 characters when the result is 30 or longer.
        if (bizRefundNo.length() >= 30) {
            bizRefundNo = bizRefundNo.substring(0, 30);
        }
        refundBean.setBizRefundNo(bizRefundNo);
        // The refund log record replaces logInfo. A refund therefore must not overlap a payment
        // flow, because both update this field.
        logInfo = PayLogManager.INSTANCE.refundCreate(bizRefundNo, refundBean.getPayNo(),
                refundBean.getMchNo(), refundBean.getApplyRefundAmt());
        VPayOperLogManager.getInstance().addLog("威支付2.0 发起退款请求参数：" + refundBean);
        //发起被扫订单退款
        requestDisposable = RetrofitFactory2.getRetrofit(getUrl()).create(PayApi2.class)
                .refundCreate(refundBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderResult<RefundResult>>() {
                    @Override
                    public void accept(OrderResult<RefundResult> refundCreateBeanOrderResult) {
                        VPayLog.d("退款结果：" + refundCreateBeanOrderResult);
                        VPayOperLogManager.getInstance().addLog("威支付2.0 发起退款接口返回：" + refundCreateBeanOrderResult);
                        // For errCode 0, refundStatus 2 is success, 1 starts refund polling, and
                        // any other value is failure. A non-zero errCode reports errMsg as the
                        // failure.
                        if (refundCreateBeanOrderResult.getErrCode() == 0) {
                            //退款中时，用返回的退款单号轮询查询该退款单
                            if (refundCreateBeanOrderResult.getData().getRefundStatus() == 2) {
                                // Reports success with the refund number returned by the server.
                                onSucceed(pCallback, refundCreateBeanOrderResult.getData().getRefundNo(), "退款成功");
                            } else if (refundCreateBeanOrderResult.getData().getRefundStatus() == 1) {
                                // Both numbers are set on the query. refundQuerySign signs
                                // refundNo when it is non-empty and falls back to bizRefundNo
                                // otherwise.
                                QueryRefundBean queryRefundBean = new QueryRefundBean();
                                queryRefundBean.setRefundNo(refundCreateBeanOrderResult.getData().getRefundNo());
                                queryRefundBean.setBizRefundNo(refundBean.getBizRefundNo());
                                refundQueryOrder(queryRefundBean, pCallback);
                            } else {
                                // Any refundStatus other than 1 or 2 counts as failure.
                                onFailure(pCallback, "退款失败");
                            }
                        } else {
                            onFailure(pCallback, refundCreateBeanOrderResult.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        VPayLog.d("退款错误：" + e.getMessage());
                        VPayOperLogManager.getInstance().addLog("威支付2.0 发起退款错误：" + e.getMessage());
                        // Transport errors are prefixed with the refund-error text before reaching
                        // the callback.
                        onFailure(pCallback, "退款错误：" + e.getMessage());
                    }
                });
    }


    /**
     * @param refundQueryBean 退款查询
     * @param pCallback       回调函数
     */
    public void refundQueryOrder(QueryRefundBean refundQueryBean, MyCallback pCallback) {
        // The refund query is signed once. All polling requests reuse this timestamp, nonce and
        // sign.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String noncestr = WXPayUtil.generateNonceStr();
        //轮询查询退款
        refundQueryBean.setTimestamp(timestamp);
        refundQueryBean.setNoncestr(noncestr);
        // Signs refundNo when present, otherwise bizRefundNo.
        String refundQuerySign = refundQuerySign(timestamp, noncestr, refundQueryBean);
        refundQueryBean.setSign(refundQuerySign);
        VPayOperLogManager.getInstance().addLog("威支付2.0 退款查询请求参数：" + refundQueryBean);

        // Holds the tick number of the latest refund query so the subscriber can detect the final
        // tick.
        final AtomicLong refundNum = new AtomicLong();
        // Emits ticks 1 to 60 a second apart. The filter keeps ticks 1–4 and the even ticks 6–60,
        // which gives 32 queries over about 60 seconds.
        refundPollDisposable = Observable.intervalRange(1, 60, 1, 1, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long count) throws Exception {
                        // Same fast-then-slow pattern as the payment poll: one query per second
                        // for the first four ticks, then every other second.
                        return count < 5 || count % 2 == 0;
                    }
                })
                .flatMap(new Function<Long, ObservableSource<OrderResult<RefundResult>>>() {
                    @Override
                    public ObservableSource<OrderResult<RefundResult>> apply(Long aLong) {
                        VPayLog.i("时间间隔：" + VPayTimeUtil.GetDateTimeMillis());
                        // Records the tick before the request is issued so the response handler
                        // can compare it with 60.
                        refundNum.set(aLong);
                        return RetrofitFactory2.getRetrofit(VPay2Manager.getUrl())
                                .create(PayApi2.class)
                                .refundQueryStatus(refundQueryBean);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderResult<RefundResult>>() {


                    @Override
                    public void accept(OrderResult<RefundResult> integerOrderResult) {
                        VPayLog.d("退款查询结果：" + integerOrderResult);
                        VPayOperLogManager.getInstance().addLog("威支付2.0 退款查询接口返回：" + integerOrderResult);
                        //成功时调用成功回调，退款失败或超时给失败回调
                        if (integerOrderResult.getErrCode() == 0) {
                            // Status 2 reports success and stops the poll. Any status other than 1
                            // reports failure and stops it. Status 1 keeps polling.
                            if (integerOrderResult.getData().getRefundStatus() == 2) {
                                onSucceed(pCallback, integerOrderResult.getData().getRefundNo(), "退款成功");
                                //关闭轮询订单
                                refundPollDisposable.dispose();
                                return;
                            } else if (integerOrderResult.getData().getRefundStatus() != 1) {
                                // A non-zero errCode does not stop this poll. It falls through to
                                // the tick check and the next query still runs.
                                onFailure(pCallback, "退款失败");
                                refundPollDisposable.dispose();
                                return;
                            }
                        }
                        //轮询到一定次数，返回失败
                        if (refundNum.get() == 60) {
                            // If tick 60 passes with no final status, a timeout failure is
                            // reported and the poll is stopped.
                            onFailure(pCallback, "查询退款结果超时");
                            refundPollDisposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        VPayLog.d("退款查询错误：" + throwable.getMessage());
                        VPayOperLogManager.getInstance().addLog("威支付2.0 退款查询错误：" + throwable.getMessage());
                        // An error ends the interval stream, so the failure reported here is
                        // final.
                        onFailure(pCallback, "退款错误：" + throwable.getMessage());
                    }
                });
    }

    /**
     * 退款成功回调
     */
    private void onSucceed(MyCallback pCallback, String refundNo, String message) {
        // Both the callback and the refund log update are skipped when pCallback is null.
        if (pCallback != null) {
            pCallback.onSucceed(refundNo, message);
            PayLogManager.INSTANCE.refundSuccessful(logInfo, refundNo, message);
        }
    }

    /**
     * 退款失败回调
     */
    private void onFailure(MyCallback pCallback, String message) {
        // Like onSucceed, failure is logged only when a callback exists.
        if (pCallback != null) {
            pCallback.onFailure(message);
            PayLogManager.INSTANCE.refundFailure(logInfo, message);
        }
    }

    //封装注册初始化数据
    private InitBean encapsulationData(String AppId, String merSecretKey, StoreBean storeBean) {
        // Builds the registration body. The timestamp and nonce created here go into both the
        // signature and the bean.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String noncestr = WXPayUtil.generateNonceStr();
        //进行签名
        String sign = sign(timestamp, noncestr, AppId);
        // The AppId is used as the merchant number in the signature and in the body, so both must
        // match on the server side.
        InitBean initBean = new InitBean();
        initBean.setTimestamp(timestamp);
        initBean.setNoncestr(noncestr);
        initBean.setSign(sign);
        initBean.setMchNo(AppId);
        // The merchant secret is sent in the request body as apikey. It is not part of the signed
        // string.
        initBean.setApikey(merSecretKey);
        // The server takes a list of stores, but each call registers only the one store it is
        // given.
        List<StoreBean> storeList = new ArrayList<>();
        storeList.add(storeBean);
        initBean.setStoreList(storeList);
        return initBean;
    }

    /**
     * 退款签名
     *
     * @param payNo 平台支付号
     */
    private String refundSign(String timestamp, String noncestr, String payNo) {
        // The signed string uses the order timestamp, noncestr, payNo. Its fields must match the
        // timestamp and nonce set on the bean.
        String originalData = String.format("timestamp=%s&noncestr=%s&payNo=%s",
                timestamp, noncestr, payNo);
        try {
            // Removes whitespace and '*' characters from the encrypted output before it is used as
            // the sign.
            return VPayRSAUtil.encryptByPublicKey(originalData, publicBase64).replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when encryption throws. The stack trace is printed and callers receive a
        // null sign, which they set on the request as is.
        return null;
    }

    /**
     * Builds the refund query signature. It prefers the platform refund number and uses the
     * business refund number only when refundNo is null or empty.
     */
    private String refundQuerySign(String timestamp, String noncestr, QueryRefundBean refundQueryBean) {
        String originalData = "";
        // An empty string counts as absent here, the same way as null.
        if (refundQueryBean.getRefundNo() != null && !refundQueryBean.getRefundNo().isEmpty()) {
            originalData = String.format("timestamp=%s&noncestr=%s&refundNo=%s",
                    timestamp, noncestr, refundQueryBean.getRefundNo());
        } else {
            originalData = String.format("timestamp=%s&noncestr=%s&bizRefundNo=%s",
                    timestamp, noncestr, refundQueryBean.getBizRefundNo());
        }
        try {
            return VPayRSAUtil.encryptByPublicKey(originalData, publicBase64).replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param timestamp 时间戳
     * @param noncestr  随机数
     * @param queryBean 查询参数，支付号与业务单号传一个，优先支付号
     */
    private String paySign(String timestamp, String noncestr, QueryBean queryBean) {
        // Builds the payment query signature. payNo wins when both numbers are present, as the
        // method's documentation says.
        String originalData = "";
        //有支付号时用支付号，否则用业务单号
        if (queryBean.getPayNo() != null && !queryBean.getPayNo().isEmpty()) {
            // This branch covers queries coming from scanAuthCode, which always set payNo.
            originalData = String.format("timestamp=%s&noncestr=%s&payNo=%s",
                    timestamp, noncestr, queryBean.getPayNo());
        } else {
            // Used for external queries that carry only the business number. A null bizNo is
            // formatted as the text "null".
            originalData = String.format("timestamp=%s&noncestr=%s&bizNo=%s",
                    timestamp, noncestr, queryBean.getBizNo());
        }
        try {
            return VPayRSAUtil.encryptByPublicKey(originalData, publicBase64).replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param cashNo 商户号
     */
    private String sign(String timestamp, String noncestr, String cashNo) {
        // Shared by registration, face setup and scan payment. The merchant number is the only
        // business field in the signed string.
        String originalData = String.format("timestamp=%s&noncestr=%s&mchNo=%s",
                timestamp, noncestr, cashNo);
        try {
            // Same encryption and character stripping as the other sign helpers, all using the
            // single embedded public key.
            return VPayRSAUtil.encryptByPublicKey(originalData, publicBase64).replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed encryption yields null. Callers set that null as the sign without checking it.
        return null;
    }

}
