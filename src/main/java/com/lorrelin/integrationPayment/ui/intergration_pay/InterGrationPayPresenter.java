/*
 * Runs a third-party scan-code payment: it checks a payment code, builds a pay request from the
 * shared values in UrlConstants, sends it through the model and decrypts the reply, and polls a
 * query endpoint while the status is not final. Requests are built with the static token_key, and
 * replies are decrypted with the static UrlConstants.token. A raw reply containing "1006" starts
 * getLogin, which refreshes both values and then runs grationPay or getPayResult again with the
 * payInfo field. The order number and pay type from the pay reply are kept in fields so that
 * checkPayResultCode can query them later. All view calls happen on the main thread.
 */
package com.lorrelin.integrationPayment.ui.intergration_pay;

import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.lorrelin.integrationPayment.base.BasePresenter;
import com.lorrelin.integrationPayment.bean.LoginCallInfo;
import com.lorrelin.integrationPayment.bean.LoginInfo;
import com.lorrelin.integrationPayment.bean.PayCallInfo;
import com.lorrelin.integrationPayment.bean.PayInfo;
import com.lorrelin.integrationPayment.bean.Result;
import com.lorrelin.integrationPayment.bean.TpcCustInfo;
import com.lorrelin.integrationPayment.net.RequestManager;
import com.lorrelin.integrationPayment.net.UrlConstants;
import com.lorrelin.integrationPayment.util.AesUtil;
import com.lorrelin.integrationPayment.util.LogSaveUtil;
import com.lorrelin.integrationPayment.util.RSAUtils;
import com.lorrelin.integrationPayment.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class InterGrationPayPresenter extends BasePresenter<InterGrationPayContact.InterGrationPayView> implements InterGrationPayContact.InterGrationPayPresenter {
    /**
     * One Gson instance is reused to parse every decrypted reply into a PayCallInfo or a
     * LoginCallInfo.
     */
    private Gson gson = new Gson();
    private InterGrationPayContact.InterGrationPayModel mModel = new InterGrationPayModel();
    /**
     * Holds the last request built by startPay or checkPayResultCode. After a token refresh,
     * getLogin resends this field, not the argument that the expired call received.
     */
    private PayInfo payInfo;
    /**
     * Order number and pay type from the latest decoded pay reply, which checkPayResultCode copies
     * into its query. Both stay null until a pay reply has been parsed.
     */
    private String order_no;
    private String pay_type;
    private LoginInfo loginInfo;
    /**
     * Holds the number of the poll being sent, from 1 up to 31. Each reply carries its own poll
     * number, which decides when a pending status ends polling.
     */
    public Long queryCount;

    @Override
    public void grationPay(PayInfo info) {
        LogSaveUtil.save("---------第三方支付开始支付----------");
        if (isAttach()) {
            getView().showLoading("支付请求中...");
            Observable<Result> result = mModel.grationPay(payInfo(info));
            // The request runs on the io scheduler and the reply is handled on the main thread.
            // AutoDispose ties the subscription to the view's lifecycle, so the view must also be
            // a LifecycleOwner or the cast throws.
            result.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) getView())))
                    .subscribe(result1 -> {
                                getView().hideLoading();
                                // The "1006" check runs on the raw reply text before any
                                // decryption. A match skips decoding and starts a login of type
                                // "1", which on success calls grationPay again with the payInfo
                                // field.
                                if (result1.getoResult().toString().contains("1006")) {
                                    LogSaveUtil.save("第三方支付token超时，重新获取token");
                                    getLogin("1");
                                } else {
                                    // The reply is AES-decrypted with the session token from the
                                    // last login and then parsed from JSON.
                                    String s = AesUtil.AESDncode(UrlConstants.token, result1.getoResult().toString());
                                    Log.d("tag", "grationPay: " + s);
                                    PayCallInfo payCallInfo = gson.fromJson(s, PayCallInfo.class);
                                    order_no = payCallInfo.getOrder_no();
                                    pay_type = payCallInfo.getPay_type();
                                    // A null or empty order number in the reply leaves
                                    // UrlConstants.order_no unchanged, so later pay requests keep
                                    // the previous value.
                                    if (payCallInfo.getOrder_no() != null && !payCallInfo.getOrder_no().isEmpty()) {
                                        UrlConstants.order_no = payCallInfo.getOrder_no();
                                    }
                                    LogSaveUtil.save("第三方支付开始支付，返回信息" + payCallInfo.toString());
                                    if ("1".equals(payCallInfo.getResp_code())) {
                                        // Only statuses 10, 11 and 12 are handled. Any other
                                        // status does nothing beyond the hideLoading call above.
                                        // The second argument to payResultCallBack is 0 for
                                        // failure and 1 for success.
                                        switch (payCallInfo.getPay_status()) {
                                            case "12":
                                                if (isAttach()) {
                                                    getView().hideLoading();
                                                    LogSaveUtil.save("第三方支付支付失败" + payCallInfo.getResp_msg());
                                                    getView().payResultCallBack("支付失败！," + payCallInfo.getResp_msg(), 0, pay_type, payCallInfo.getOrder_no(), payCallInfo.getPay_no(), payCallInfo.getDiscount_amt());
                                                }
                                                break;
                                            case "11":
                                                if (isAttach()) {
                                                    getView().hideLoading();
                                                    LogSaveUtil.save("第三方支付成功");
                                                    getView().payResultCallBack("支付成功！", 1, pay_type, payCallInfo.getOrder_no(), payCallInfo.getPay_no(), payCallInfo.getDiscount_amt());
                                                }
                                                break;
                                            // Status 10 is the non-final status that getPayResult
                                            // keeps polling on. Here the view only receives
                                            // grationPayCallBack with an empty string.
                                            case "10":
                                                if (isAttach()) {
                                                    getView().grationPayCallBack("");
                                                }
                                                break;
                                        }
                                    } else {
                                        // A resp_code other than "1" ignores pay_status entirely
                                        // and shows resp_msg.
                                        LogSaveUtil.save("第三方支付支付接口返回失败" + payCallInfo.getResp_msg());
                                        if (isAttach()) {
                                            getView().showError(payCallInfo.getResp_msg());
                                        }
                                    }
                                }
                            }
                            , throwable -> {
                                // Errors from the request or from the decoding above end up here
                                // and are shown to the view.
                                throwable.printStackTrace();
                                LogSaveUtil.save("第三方支付支付失败报错" + throwable.getMessage());
                                if (isAttach()){
                                    getView().showError(throwable.getMessage());
                                    getView().hideLoading();
                                }
                            }
                    );
        } else {
            getView().showError("未知错误,请重新发起支付");
        }
    }

    /**
     * Handle of the running poll. Every terminal branch of getPayResult disposes it, so later
     * interval ticks send no more queries.
     */
    private Disposable pollDisposable;

    @Override
    public void getPayResult(PayInfo info) {
        LogSaveUtil.save("第三方支付开始轮询支付结果");
        // intervalRange(1, 31, 1, 3, SECONDS) emits the values 1 to 31, the first after 1 second
        // and then one every 3 seconds. Tick 10 therefore fires at 1 + 9 × 3 = 28 seconds.
        // ON_DESTROY disposes the poll if the view is destroyed first.
        pollDisposable = Observable.intervalRange(1, 31, 1, 3, TimeUnit.SECONDS)
                .flatMap(value -> {
                    queryCount = value;
                    LogSaveUtil.save("第三方支付开始第" + queryCount + "次轮询");
                    // The poll number is sent as qry_time, written into the caller's PayInfo on
                    // every tick.
                    info.setQry_time(queryCount + "");
                    Observable<Result> result = mModel.getPayResult(payInfo(info));
                    // retry(3) resends a failed query up to three more times before the error
                    // reaches the subscriber. The Pair keeps the tick value next to the reply.
                    return result.retry(3).map(r -> Pair.create(value, r));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) getView(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(reply -> {
                            Result result1 = reply.second;
                            // A token expiry starts a new login with type "2", which restarts
                            // polling with the payInfo field. This subscription is disposed first.
                            if (result1.getoResult().toString().contains("1006")) {
                                LogSaveUtil.save("第三方支付开始轮询token失效，重新开始登录");
                                pollDisposable.dispose();
                                getLogin("2");
                            } else {
                                String s = AesUtil.AESDncode(UrlConstants.token, result1.getoResult().toString());
                                Log.d("tag", "getPayResult: " + s);
                                PayCallInfo payCallInfo = gson.fromJson(s, PayCallInfo.class);
                                LogSaveUtil.save("第三方支付开始轮询支付结果返回，" + payCallInfo.toString());
                                // A resp_code other than "1", or a detached view, goes to the else
                                // branch, which stops polling.
                                if ("1".equals(payCallInfo.getResp_code()) && isAttach()) {
                                    switch (payCallInfo.getPay_status()) {
                                        case "12":
                                            getView().hideLoading();
                                            LogSaveUtil.save("第三方支付轮询支付接口返回失败" + payCallInfo.getResp_msg());
                                            getView().payResultCallBack("支付失败！" + payCallInfo.getResp_msg(), 0,
                                                    pay_type, payCallInfo.getOrder_no(), payCallInfo.getPay_no(), payCallInfo.getDiscount_amt());
                                            pollDisposable.dispose();
                                            break;
                                        case "11":
                                            getView().hideLoading();
                                            LogSaveUtil.save("第三方支付轮询支付成功");
                                            getView().payResultCallBack("支付成功！", 1, pay_type, payCallInfo.getOrder_no(), payCallInfo.getPay_no(), payCallInfo.getDiscount_amt());
                                            pollDisposable.dispose();
                                            break;
                                        case "10":
                                            // reply.first is a Long that is unboxed for this
                                            // comparison. A pending reply to poll 10 reports a
                                            // timeout and stops polling, about 28 seconds in.
                                            // Pending replies to earlier polls are ignored, so
                                            // polling continues.
                                            if (reply.first == 10){
                                                getView().hideLoading();
                                                getView().payResultFailCallBack("查询超时,若以扣款,请重新查询结果");
                                                LogSaveUtil.save("第三方支付轮询查询超时,若以扣款,请重新查询结果");
                                                pollDisposable.dispose();
                                            }
                                            break;
                                    }

                                } else {
                                    if (isAttach()) {
                                        getView().showError(payCallInfo.getResp_msg());
                                        LogSaveUtil.save("第三方支付轮询查询超时失败," + payCallInfo.getResp_msg());
                                        getView().hideLoading();
                                    }
                                    // Disposal here happens even when the view is detached, so no
                                    // later ticks run.
                                    pollDisposable.dispose();
                                }
                            }
                        }, throwable -> {
                            // An error that remains after the retries stops polling and is
                            // reported through payResultFailCallBack, not through showError.
                            pollDisposable.dispose();
                            throwable.printStackTrace();
                            LogSaveUtil.save("第三方支付轮询查询超时失败报错," + throwable.getMessage());
                            if (isAttach()) {
                                getView().payResultFailCallBack(throwable.getMessage());
                                getView().hideLoading();
                            }
                        }
                );
    }

    @Override
    public void getLogin(String type) {
        Observable<Result> result = mModel.geLogin(loginInfo());
        result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(result1 -> {
                            getView().hideLoading();
                            // The login reply is decrypted with a fixed AES key rather than
                            // UrlConstants.token, because this is the call that produces the
                            // token.
                            String s = AesUtil.AESDncode("YOUR_AES_KEY", result1.getoResult().toString());

                            LoginCallInfo loginCallInfo = gson.fromJson(s, LoginCallInfo.class);
                            LogSaveUtil.save("第三方支付获取token，接口返回" + loginCallInfo.toString());

                            if ("1".equals(loginCallInfo.getResp_code())) {
                                //获取token接口返回数据解密获取token
                                byte[] encodedData = RSAUtils.decryptByPrivateKey(Base64.decode(loginCallInfo.getToken(), Base64.NO_WRAP),
                                        "YOUR_RSA_PRIVATE_KEY");
                                // The token arrives as Base64 (NO_WRAP) RSA ciphertext. It is
                                // decoded, decrypted with the private key and turned into a String
                                // using the platform charset. Both values are static, so every
                                // later request and reply decryption uses them.
                                UrlConstants.token = new String(encodedData);
                                UrlConstants.token_key = loginCallInfo.getToken_key();

                                if ("1".equals(type)) {
                                    grationPay(payInfo);
                                } else {
                                    getPayResult(payInfo);
                                }
                            } else {
                                // On a failed login, neither token field changes and the
                                // interrupted payment or poll is not resumed.
                                getView().showError(loginCallInfo.getResp_msg());
                            }

                        },
                        throwable -> {
                            throwable.printStackTrace();
                            getView().showError(throwable.getMessage());
                            LogSaveUtil.save("第三方支付获取token报错" + throwable.getMessage());
                            getView().hideLoading();
                        });
    }


    /**
     * 获取请求参数
     *
     * @param payInfo 传入请求参数数据类
     * @return 返回请求参数
     */
    private Map<String, String> payInfo(PayInfo payInfo) {
        // The current token_key is passed to handleRequestData, so a request built after a login
        // uses the refreshed key.
        return RequestManager.getInstance().handleRequestData(payInfo, UrlConstants.token_key);
    }

    /**
     * Builds a fresh login request from UrlConstants on each call. It is prepared with an empty
     * key instead of token_key.
     */
    private Map<String, String> loginInfo() {
        loginInfo = new LoginInfo();
        loginInfo.setApp_id("YOUR_APP_ID");
        loginInfo.setBw_no(UrlConstants.bw_no);
        loginInfo.setCust_no(UrlConstants.cust_no);
        loginInfo.setBranch_no(UrlConstants.branch_no);
        loginInfo.setJh_no(UrlConstants.jh);
        // The branch, operator and machine fields are set only when raisePayInfos is present.
        if (UrlConstants.raisePayInfos != null) {
            loginInfo.setBranch_name(UrlConstants.raisePayInfos.getBranch_name());
            loginInfo.setOper_id(UrlConstants.raisePayInfos.getOper_id());
            loginInfo.setOper_name(UrlConstants.raisePayInfos.getOper_name());
            loginInfo.setMac_ip(UrlConstants.raisePayInfos.getMac_ip());
            loginInfo.setMac_name(UrlConstants.raisePayInfos.getMac_name());
            loginInfo.setMac_no(UrlConstants.raisePayInfos.getMac_no());
        }
        // tpcCustBeans is read without a null check, so it must be set before any login.
        loginInfo.setTpc_no(UrlConstants.tpcCustBeans.getTpc_no());
        return RequestManager.getInstance().handleRequestData(loginInfo, "");
    }

    @Override
    public void checkPayCode(String payCode, TpcCustInfo.TpcCustBean payType) {
        if (payCode.length() != 18 && payCode.length() != 19) {
            getView().showError("无效支付码！");
        } else {
            if (payCode.startsWith("28") || payCode.startsWith("51")) {
                startPay(payCode, payType);
            } else if (payCode.startsWith("62")) {
                startPay(payCode, payType);
            } else if (payCode.startsWith("10") || payCode.startsWith("11") || payCode.startsWith("12") || payCode.startsWith("13") || payCode.startsWith("14") || payCode.startsWith("15")) {
                startPay(payCode, payType);
            } else {
                getView().showError("无效支付码！");
            }
        }
    }

    /**
     * Builds the pay request from the chosen channel and the UrlConstants values, stores it in
     * payInfo so it can be resent after a re-login, and sends it.
     */
    private void startPay(String payCode, TpcCustInfo.TpcCustBean payType) {

        payInfo = new PayInfo();
        payInfo.setAction("pay");
        payInfo.setTpc_no(payType.getTpc_no());
        payInfo.setTpc_data(payType.getTpc_data());
        payInfo.setCust_no(UrlConstants.cust_no);
        payInfo.setBw_no(UrlConstants.bw_no);
        // The order date is taken from TimeUtil.GetTime when the request is built, so a resend
        // after re-login keeps the original date.
        payInfo.setOrder_date(TimeUtil.GetTime());
        payInfo.setOrder_no(UrlConstants.order_no);
        payInfo.setPay_amt(UrlConstants.payamt + "");
        payInfo.setBody(UrlConstants.body);
        payInfo.setPay_code(payCode);

        payInfo.setBranch_no(UrlConstants.branch_no);
        payInfo.setJh_no(UrlConstants.jh);
        if (UrlConstants.raisePayInfos != null) {
            payInfo.setBranch_name(UrlConstants.raisePayInfos.getBranch_name());
            payInfo.setOper_id(UrlConstants.raisePayInfos.getOper_id());
            payInfo.setOper_name(UrlConstants.raisePayInfos.getOper_name());
            payInfo.setMac_ip(UrlConstants.raisePayInfos.getMac_ip());
            payInfo.setMac_name(UrlConstants.raisePayInfos.getMac_name());
            payInfo.setMac_no(UrlConstants.raisePayInfos.getMac_no());
            payInfo.setGoods_detail(UrlConstants.raisePayInfos.getGoods_detail());
            payInfo.setGoods_tag(UrlConstants.raisePayInfos.getGoods_tag());
            // business_no is copied from UrlConstants.order_no only when raisePayInfos is present.
            payInfo.setBusiness_no(UrlConstants.order_no);
        }

        grationPay(payInfo);
    }

    @Override
    public void checkPayResultCode(TpcCustInfo.TpcCustBean payType) {
        getView().showLoading("支付结果查询中...");
        payInfo = new PayInfo();
        payInfo.setAction("query");
        payInfo.setTpc_no(payType.getTpc_no());
        payInfo.setTpc_data(payType.getTpc_data());
        payInfo.setCust_no(UrlConstants.cust_no);
        payInfo.setBw_no(UrlConstants.bw_no);
        payInfo.setOrder_no(order_no);
        payInfo.setPay_type(pay_type);
        payInfo.setPay_amt(UrlConstants.payamt + "");
        if (UrlConstants.raisePayInfos != null) {
            payInfo.setMac_ip(UrlConstants.raisePayInfos.getMac_ip());
            payInfo.setMac_name(UrlConstants.raisePayInfos.getMac_name());
            payInfo.setMac_no(UrlConstants.raisePayInfos.getMac_no());
        }
        getPayResult(payInfo);
    }
}
