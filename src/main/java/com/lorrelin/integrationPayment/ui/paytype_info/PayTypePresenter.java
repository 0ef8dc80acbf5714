/*
 * Presenter that fetches payment channels for a view or a listener and runs refunds against a
 * third-party payment service, decrypting each reply with AES or RSA before parsing it with Gson.
 * A login yields a token and token_key that are stored in the static UrlConstants fields; the
 * token is the AES key for refund replies and the token_key is passed when building later
 * requests. startReturnPay chains login, channel lookup and the refund request, and hands an
 * in-progress refund to returnPayResult, which polls until the refund ends or time runs out.
 * returnPayResult reads the static token and token_key, so a login must succeed before it is
 * called.
 */
package com.lorrelin.integrationPayment.ui.paytype_info;

import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.lorrelin.integrationPayment.base.BasePresenter;
import com.lorrelin.integrationPayment.bean.LoginCallInfo;
import com.lorrelin.integrationPayment.bean.LoginInfo;
import com.lorrelin.integrationPayment.bean.Result;
import com.lorrelin.integrationPayment.bean.ReturnPayCallInfo;
import com.lorrelin.integrationPayment.bean.ReturnPayInfo;
import com.lorrelin.integrationPayment.bean.TpcCallBakReponse;
import com.lorrelin.integrationPayment.bean.TpcCustInfo;
import com.lorrelin.integrationPayment.bean.TpcInfo;
import com.lorrelin.integrationPayment.interfaces.OnReturnPayListener;
import com.lorrelin.integrationPayment.interfaces.QueryTpcInfoListener;
import com.lorrelin.integrationPayment.net.RequestManager;
import com.lorrelin.integrationPayment.util.AesUtil;
import com.lorrelin.integrationPayment.util.LogSaveUtil;
import com.lorrelin.integrationPayment.util.RSAUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.lorrelin.integrationPayment.net.UrlConstants.CTYPES;
import static com.lorrelin.integrationPayment.net.UrlConstants.branch_no;
import static com.lorrelin.integrationPayment.net.UrlConstants.bw_apikey;
import static com.lorrelin.integrationPayment.net.UrlConstants.bw_no;
import static com.lorrelin.integrationPayment.net.UrlConstants.cust_no;
import static com.lorrelin.integrationPayment.net.UrlConstants.jh;
import static com.lorrelin.integrationPayment.net.UrlConstants.raisePayInfos;
import static com.lorrelin.integrationPayment.net.UrlConstants.token;
import static com.lorrelin.integrationPayment.net.UrlConstants.token_key;

public class PayTypePresenter extends BasePresenter<PayTypeContact.PayTypeView> implements PayTypeContact.PayTypePresenter {
    /**
     * One Gson instance parses every decrypted JSON reply in this class.
     */
    private Gson gson = new Gson();
    private PayTypeContact.PayTypeModel mModel = new PayTypeModel();
    /**
     * Rebuilt on each call to loginInfo() and tcpInfo(); only the latest request object is kept.
     */
    private LoginInfo loginInfo;
    private TpcInfo tpcInfos;
    /**
     * Builds the login request from the static UrlConstants values and turns it into form
     * parameters with an empty key, whereas the refund request built later in this class passes
     * the token_key returned by login.
     */
    private Map<String, String> loginInfo() {
        loginInfo=new LoginInfo();
        loginInfo.setApp_id("YOUR_APP_ID");
        loginInfo.setBw_no(bw_no);
        loginInfo.setCust_no(cust_no);
        loginInfo.setBranch_no(branch_no);
        loginInfo.setJh_no(jh);
        // When raisePayInfos is null the branch name, operator and machine fields stay unset and
        // the request is still sent.
        if (raisePayInfos!=null){
            loginInfo.setBranch_name(raisePayInfos.getBranch_name());
            loginInfo.setOper_id(raisePayInfos.getOper_id());
            loginInfo.setOper_name(raisePayInfos.getOper_name());
            loginInfo.setMac_ip(raisePayInfos.getMac_ip());
            loginInfo.setMac_name(raisePayInfos.getMac_name());
            loginInfo.setMac_no(raisePayInfos.getMac_no());
        }


        loginInfo.setTpc_no("jhxu");
        return RequestManager.getInstance().handleRequestData(loginInfo, "");
    }

    /**
     * Builds the channel-list request; the result goes through handleRequestData_Tpc, not the
     * token-keyed handleRequestData.
     */
    private Map<String, String> tcpInfo() {
        tpcInfos=new TpcInfo();
        tpcInfos.setSoft_id(cust_no);
        tpcInfos.setBranch_no(branch_no);
        tpcInfos.setJh_no(jh);
        // A null or empty CTYPES falls back to the fixed type "A", so the request always carries a
        // channel type.
        if (CTYPES!=null&&!CTYPES.isEmpty()){
            tpcInfos.setCtypes(CTYPES);
        }else {
            tpcInfos.setCtypes("A");
        }
        tpcInfos.setBw_no(bw_no);
        tpcInfos.setBw_apikey(bw_apikey);
        return RequestManager.getInstance().handleRequestData_Tpc(tpcInfos);
    }



    /**
     * Logs in and stores the decrypted token and token_key in the shared static fields for later
     * calls; the outcome is only written to the log or stack trace, and nothing is reported to the
     * view.
     */
    @Override
    public void getLogin() {
        LogSaveUtil.save("--------第三方支付获取token---------");
        // retry(3) resubscribes up to three more times when the request itself errors, so at most
        // four attempts are made.
        mModel.geLogin(loginInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(result -> {
                   // The login reply arrives AES-encrypted under a fixed key; only its decrypted
                   // text is JSON.
                   String decode = AesUtil.AESDncode("YOUR_AES_KEY", result.getoResult().toString());
                    LoginCallInfo loginCallInfo = gson.fromJson(decode, LoginCallInfo.class);
                    LogSaveUtil.save("第三方支付获取token，接口返回"+loginCallInfo.toString());
                    //    返回数据正常,用私钥解密返回的token
                    if ("1".equals(loginCallInfo.getResp_code())) {
                        byte[] key = RSAUtils.decryptByPrivateKey(Base64.decode(loginCallInfo.getToken(), Base64.NO_WRAP), "YOUR_LOGIN_RSA_PRIVATE_KEY");
                        //  生成AES的密匙
                        token = new String(key);
                        // The statics change only on a "1" response code; any other code leaves
                        // the previous token and token_key in place.
                        token_key=loginCallInfo.getToken_key();
                    }
                },  Throwable::printStackTrace);
    }

    /**
     * Loads the channel list for the view, showing a loading indicator that both the success and
     * the error path hide.
     */
    @Override
    public void getTpcInfo() {
        getView().showLoading("数据加载中...");
        // The view is cast to LifecycleOwner so AutoDispose ends the subscription with the view's
        // lifecycle; a view that is not a LifecycleOwner makes this cast throw.
        mModel.getTpcInfo(tcpInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) getView())))
                .subscribe(reponse -> {
                    if (reponse.isbResult()) {
                       // A successful reply with no tpc payload means no channel is configured, so
                       // an error is shown instead of decrypting.
                       if (reponse.getTpc()!=null){
                           byte[] decryptByPrivateKey = RSAUtils.decryptByPrivateKey(Base64.decode(reponse.getTpc(), Base64.NO_WRAP), "YOUR_TPC_RSA_PRIVATE_KEY");
                           String decode = new String(decryptByPrivateKey);
                           Log.d("tag", "getTpcInfo: received");
                           TpcCustInfo tpcCustInfo = gson.fromJson(decode, TpcCustInfo.class);
                           LogSaveUtil.save("第三方支付获取通道列表，接口返回成功");
                           getView().TpcInfoCallBack(tpcCustInfo);
                       }else {
                           getView().showError("暂无支付通道信息,请到后台配置");
                           LogSaveUtil.save("第三方支付获取通道列表，暂无支付通道信息,请到后台配置");
                       }
                    }else {
                        getView().showError(reponse.getErrMsg());
                        LogSaveUtil.save("第三方支付获取通道列表失败，"+reponse.getErrMsg());
                    }
                    getView().hideLoading();
                }, e -> {
                    e.printStackTrace();
                    getView().showError("暂无支付通道信息,请到后台配置");
                    LogSaveUtil.save("第三方支付获取通道列表报错，"+e.getMessage());
                    getView().hideLoading();
                });

    }

    /**
     * Listener variant of the channel query: success passes only the tpc_cust list, and both a
     * failed reply and a stream error go to onQueryFailure.
     */
    @Override
    public void getTpcInfo(QueryTpcInfoListener listener) {
        mModel.getTpcInfo(tcpInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(reponse -> {
                    if (reponse.isbResult()) {
                        // Unlike the view variant, the tpc payload is decoded here without a null
                        // check.
                        byte[] decryptByPrivateKey = RSAUtils.decryptByPrivateKey(Base64.decode(reponse.getTpc(), Base64.NO_WRAP), "YOUR_TPC_RSA_PRIVATE_KEY");
                        String decode = new String(decryptByPrivateKey);
                        TpcCustInfo tpcCustInfo = gson.fromJson(decode, TpcCustInfo.class);
                        listener.onQuerySuccess(tpcCustInfo.getTpc_cust());
                    }else {
                        listener.onQueryFailure(reponse.getErrMsg());
                    }

                }, e -> listener.onQueryFailure(e.getMessage()));

    }





    /**
     * Holds the subscription of the latest poll started by returnPayResult; a new poll replaces
     * it.
     */
    private Disposable pollDisposable;
    /**
     * The count, from 1 to 31, of the poll tick that most recently sent a refund query.
     */
    public Long queryCount;
    @Override
    public void startReturnPay(ReturnPayInfo returnPayInfo,OnReturnPayListener onReturnPayListener) {
        // The refund runs as one chain: login, then load channels, then pick the channel matching
        // the refund's tpc_no, then send the refund. The login must come first because the refund
        // request is signed with the token_key it returns.
        final String[] session = new String[2];
        // session[0] keeps this login's token and session[1] its token_key, so the refund chain
        // uses the values from this very login.
        mModel.geLogin(loginInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retry(3)
                .filter(result -> {
                    String decode = AesUtil.AESDncode("YOUR_AES_KEY", result.getoResult().toString());
                    LoginCallInfo loginCallInfo = gson.fromJson(decode, LoginCallInfo.class);
                    // A code other than "1" is raised as an error here, and the listener is told
                    // of the failure.
                    boolean login = "1".equals(loginCallInfo.getResp_code());
                    //    返回数据正常,用私钥解密返回的token
                    if (login) {
                        byte[] key = RSAUtils.decryptByPrivateKey(Base64.decode(loginCallInfo.getToken(), Base64.NO_WRAP), "YOUR_LOGIN_RSA_PRIVATE_KEY");
                        //  生成AES的密匙
                        session[0] = new String(key);
                        session[1] = loginCallInfo.getToken_key();
                        // The statics are also set because a follow-up poll in returnPayResult
                        // reads token and token_key from them, not from session.
                        token = session[0];
                        token_key=session[1];
                    } else {
                        throw new IllegalStateException("第三方支付登录失败");
                    }
                    // The filter never returns false: a failed login throws first, so only a
                    // successful result reaches flatMap.
                    return login;
                })
                .flatMap(new Function<Result, ObservableSource<TpcCallBakReponse>>() {
                    @Override
                    public ObservableSource<TpcCallBakReponse> apply(Result result) throws Exception {
                        // The channel query has its own retry(3); errors thrown by the filters
                        // around it are not retried.
                        return mModel.getTpcInfo(tcpInfo()).retry(3);
                    }
                })
                .filter(new Predicate<TpcCallBakReponse>() {
                    @Override
                    public boolean test(TpcCallBakReponse reponse) throws Exception {
                        // A failed channel query is likewise raised as an error and reported.
                        if (!reponse.isbResult()) {
                            throw new IllegalStateException(reponse.getErrMsg());
                        }
                        return true;
                    }
                })
                .map(new Function<TpcCallBakReponse, TpcCustInfo.TpcCustBean>() {
                    @Override
                    public TpcCustInfo.TpcCustBean apply(TpcCallBakReponse reponse) throws Exception {
                        byte[] decryptByPrivateKey = RSAUtils.decryptByPrivateKey(Base64.decode(reponse.getTpc(), Base64.NO_WRAP), "YOUR_TPC_RSA_PRIVATE_KEY");
                        String decode = new String(decryptByPrivateKey);
                        TpcCustInfo tpcCustInfo = gson.fromJson(decode, TpcCustInfo.class);
                        // The first channel whose tpc_no equals the refund's tpc_no is used; a
                        // null tpc_no on a channel makes equals throw and the chain fails.
                        for (TpcCustInfo.TpcCustBean tpc_cust : tpcCustInfo.getTpc_cust()) {
                            if (tpc_cust.getTpc_no().equals(returnPayInfo.getTpc_no())){
                                return tpc_cust;
                            }
                        }
                        // No matching channel ends the chain with this error, whose message
                        // reaches onFail.
                        throw new NullPointerException("没有找到对应通道信息");
                    }
                })
                .flatMap(new Function<TpcCustInfo.TpcCustBean, Observable<Result>>() {
                    @Override
                    public Observable<Result> apply(TpcCustInfo.TpcCustBean tpc_cust) throws Exception {
                        // The channel's tpc_data is copied into the refund before the request is
                        // built with session[1].
                        returnPayInfo.setTpc_data(tpc_cust.getTpc_data());
                        return mModel.startReturnPay(RequestManager.getInstance().handleRequestData(returnPayInfo, session[1]));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.i("result",result.toString());
                    // The refund reply is AES-decrypted with the token from this login,
                    // session[0].
                    String decode = AesUtil.AESDncode(session[0], result.getoResult().toString());
                    ReturnPayCallInfo returnPayCallInfo = gson.fromJson(decode, ReturnPayCallInfo.class);
                    Log.d("tag", "startReturnPay: "+ returnPayCallInfo.toString());
                    //    返回数据正常
                    if ("1".equals(returnPayCallInfo.getResp_code())) {
                        String status = returnPayCallInfo.getPay_status();
                        // A status outside "20", "21" and "22" falls to default and no listener
                        // method is called.
                        switch (status) {
                            //    失败
                            case "22":
                                onReturnPayListener.onFail("退款失败,"+returnPayCallInfo.getResp_msg());
                                break;
                                //    成功
                            case "21":
                                onReturnPayListener.onSuccess("退款成功");
                                break;
                                //    进行中,轮询退款结果
                            case "20":
                                // The same ReturnPayInfo is reused for polling with only the
                                // action switched, so the order data sent to the refund is queried
                                // again.
                                returnPayInfo.setAction("refundquery");
                                returnPayResult(returnPayInfo,onReturnPayListener);
                                break;
                            default:
                                break;
                        }
                    }else {
                        onReturnPayListener.onFail(returnPayCallInfo.getResp_msg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the chain, including the thrown login, channel and no-match
                        // errors, ends up here with its message.
                        onReturnPayListener.onFail(throwable.getMessage());
                    }
                });
    }

    /**
     * Polls the refund status and reports one result; needs the static token and token_key from a
     * prior login.
     */
    @Override
    public void returnPayResult(ReturnPayInfo returnPayInfo, OnReturnPayListener listener) {
        // Emits counts 1 to 31. The first is sent at once and the rest every 3 seconds, so there
        // are at most 31 queries over about 90 seconds. If every reply is still in progress, the
        // stream completes and the listener is told the query timed out.
        final Disposable[] poll = new Disposable[1];
        // poll is an array so the callbacks can dispose the subscription they belong to; when this
        // is called on the main thread, as startReturnPay does, the callbacks are posted later and
        // run after the array is filled.
        pollDisposable = poll[0] = Observable.intervalRange(1, 31, 0, 3, TimeUnit.SECONDS)
                .flatMap(new Function<Long, Observable<Result>>() {
                    @Override
                    public Observable<Result> apply(Long queryCount) throws Exception {
                        PayTypePresenter.this.queryCount = queryCount;
                        // Each tick rebuilds the query with the current token_key and retries it
                        // up to three more times; flatMap does not wait, so a slow query can
                        // overlap the next tick.
                        return mModel.returnPayResult(returnPayInfo(returnPayInfo)).retry(3);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Replies are decrypted with the static token, which startReturnPay set to
                    // this refund's login token.
                    String decode = AesUtil.AESDncode(token, result.getoResult().toString());
                    ReturnPayCallInfo returnPayCallInfo = gson.fromJson(decode, ReturnPayCallInfo.class);
                    //    返回数据正常
                    if ("1".equals(returnPayCallInfo.getResp_code())) {
                        String status = returnPayCallInfo.getPay_status();
                        switch (status) {
                            //    失败
                            case "22":
                                listener.onFail("退款失败,"+returnPayCallInfo.getResp_msg());
                                // Disposing on a final status stops further ticks and also
                                // suppresses the completion callback, so no timeout message
                                // follows a result.
                                poll[0].dispose();
                                break;
                            //    成功
                            case "21":
                                listener.onSuccess("退款成功");
                                poll[0].dispose();
                                break;
                            default:
                                break;
                        }
                    }else {
                        // A response code other than "1" is final: the listener gets the message
                        // and polling stops.
                        listener.onFail(returnPayCallInfo.getResp_msg());
                        poll[0].dispose();
                    }
                }, throwable -> {
                    // After an error the stream is already terminated; the listener is told the
                    // error's message.
                    poll[0].dispose();
                    throwable.printStackTrace();
                    listener.onFail(throwable.getMessage());
                }, () -> listener.onFail("退款结果查询超时"));
    }

    /**
     * Signs a poll query with whatever token_key is in the static field at the time of the call.
     */
    private Map<String, String> returnPayInfo(ReturnPayInfo returnPayInfo) {
        return RequestManager.getInstance().handleRequestData(returnPayInfo, token_key);
    }
}
