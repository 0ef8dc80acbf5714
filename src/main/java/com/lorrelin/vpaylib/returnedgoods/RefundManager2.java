/*
 * One shared instance refunds a 1.0 payment. refund stores the callback and the request map, gets
 * a log entry from PayLogManager.refundCreate, and logs in. onlogonSuccess caches the login result
 * and posts the map to NewApi.toRefund on an IO thread, then handles the reply on the main thread.
 * Both outcomes hand the log entry to PayLogManager before the callback is told. onDestroy cuts
 * off the pending request.
 */
package com.lorrelin.vpaylib.returnedgoods;

import com.lorrelin.sqllibrary.util.Parameters;
import com.lorrelin.vpaylib.bean.log.PayDetail;
import com.lorrelin.vpaylib.bean.new1.Login;
import com.lorrelin.vpaylib.bean.new1.LoginR;
import com.lorrelin.vpaylib.commom.Parameter;
import com.lorrelin.vpaylib.commom.PayLogManager;
import com.lorrelin.vpaylib.factory.RetrofitFactory;
import com.lorrelin.vpaylib.network.NewApi;
import com.lorrelin.vpaylib.utils.VPayNewNetDataUtil;
import com.lorrelin.vpaylib.utils.VPayOperLogManager;
import com.lorrelin.vpaylib.vpay.presenter.LogonPresenter;
import com.lorrelin.vpaylib.vpay.rule.loginRule;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 威支付1.0退款：登录(取令牌)后按原支付单号退款，记入支付日志
 */
public class RefundManager2 implements loginRule.View {
    private static final RefundManager2 INSTANCE = new RefundManager2();
    private final LogonPresenter logonPresenter = new LogonPresenter(this);
    private Disposable disposable;
    private Map<String, String> refund;
    private MyCallback callback;
    private PayDetail.DetailInfo logInfo;

    public static RefundManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * @param amount   退款金额(分)
     * @param sheetNo  原支付单号
     * @param otherNo  原第三方单号
     * @param refundNo 退款单号
     */
    public void refund(int amount, String sheetNo, String otherNo, String refundNo, MyCallback callback) {
        this.callback = callback;
        // A new map is built per call; the amount goes as a string of fen, so 1234 becomes "1234".
        refund = new HashMap<>();
        refund.put("bwNo", Parameters.getBwNo());
        refund.put("sheetNo", sheetNo);
        refund.put("outTransactionId", otherNo);
        refund.put("refundNo", refundNo);
        refund.put("refundAmount", String.valueOf(amount));
        // Taken before login, so a login failure also reaches this entry through onFailure.
        logInfo = PayLogManager.INSTANCE.refundCreate(refundNo, sheetNo, Parameters.getBwNo(), amount);
        logonPresenter.doLogin(new Login(Parameters.getBwNo(), Parameters.getPw(), Parameters.getJH(), Parameters.getBranchName()), false);
    }

    @Override
    public void onlogonSuccess(LoginR login) {
        Parameter.BWPaySrv = login;
        // HashMap order is unspecified, so the logged key order can vary.
        VPayOperLogManager.getInstance().addLog("威支付退款请求参数：" + refund);
        // dataToRequest wraps the map with the token last given to VPayNewNetDataUtil.tokenToKey.
        // Network and parse errors reach onFailure with a refund-error prefix.
        disposable = RetrofitFactory.getRetrofitNew().create(NewApi.class)
                .toRefund(VPayNewNetDataUtil.dataToRequest(refund, "wzfrefundnew"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    VPayOperLogManager.getInstance().addLog("威支付退款返回：" + result.getErrMsg());
                    // isbResult is the Java getter for BaseResult.bResult; when it is false, the
                    // reply's errMsg becomes the failure text.
                    if (result.isbResult()) {
                        PayLogManager.INSTANCE.refundSuccessful(logInfo, refund.get("refundNo"), "退款成功");
                        if (callback != null) callback.onSucceed("退款成功", refund.get("refundNo"));
                    } else {
                        onFailure(result.getErrMsg());
                    }
                }, error -> onFailure("退款错误：" + error.getMessage()));
    }

    @Override
    public void onlogonFailure(String msg) {
        onFailure(msg);
    }

    private void onFailure(String msg) {
        // The log entry is updated even after onDestroy has cleared the callback.
        PayLogManager.INSTANCE.refundFailure(logInfo, msg);
        if (callback != null) callback.onFailure(msg);
    }

    @Override
    public void onShowLoading(String msg) {
    }

    @Override
    public void onHideLoading() {
    }

    /** 界面关闭时停止退款请求 */
    public void onDestroy() {
        if (disposable != null) disposable.dispose();
        // If onlogonSuccess runs after this, the refund request still goes out, and its result
        // only reaches PayLogManager.
        callback = null;
    }
}
