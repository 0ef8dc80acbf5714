/*
 * One shared instance runs a payment-code charge. scanPay stores the code, amount, type and
 * callback, fills Parameter from Parameters, and logs in. onlogonSuccess caches the login result
 * and hands the stored values to ScanPresenter2.scanPay. Results come back through the View
 * methods and pass to the FastPaymentCallback, and loading text arrives as onPayments. The state
 * lives in fields of the one instance, so a new scanPay replaces the previous code, amount and
 * callback.
 */
package com.lorrelin.vpaylib.fastSettlement;

import com.lorrelin.sqllibrary.util.Parameters;
import com.lorrelin.vpaylib.bean.new1.Login;
import com.lorrelin.vpaylib.bean.new1.LoginR;
import com.lorrelin.vpaylib.bean.new1.PayR;
import com.lorrelin.vpaylib.commom.Parameter;
import com.lorrelin.vpaylib.vpay.presenter.LogonPresenter;
import com.lorrelin.vpaylib.vpay.presenter.ScanPresenter2;
import com.lorrelin.vpaylib.vpay.rule.loginRule;
import com.lorrelin.vpaylib.vpay.rule.scanRule;

/**
 * 威支付1.0快速支付：登录(取令牌)后用顾客付款码被扫下单，结果交给 FastPaymentCallback
 */
public class FastPaymentManager implements loginRule.View, scanRule.View {
    private static final FastPaymentManager INSTANCE = new FastPaymentManager();
    private final LogonPresenter logonPresenter = new LogonPresenter(this);
    private final ScanPresenter2 scanPresenter = new ScanPresenter2(this);
    private FastPaymentCallback callback;
    private String code;
    /**
     * Amount in fen, kept until login succeeds.
     */
    private int amount;
    /**
     * Reused by payPoll, and reported as the status in onPayTimeOut.
     */
    private int payType;

    public static FastPaymentManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param amount 金额(分)
     * @param flowNo 销售单号
     */
    public void scanPay(String code, int amount, int payType, String flowNo, String goods, FastPaymentCallback callback) {
        this.code = code;
        this.amount = amount;
        this.payType = payType;
        this.callback = callback;
        Parameter.sBwNo = Parameters.getBwNo();
        Parameter.sBranchName = Parameters.getBranchName();
        Parameter.JH = Parameters.getJH();
        Parameter.FlowNo = flowNo;
        Parameter.GOODS_JSON = goods;
        login();
    }

    /** 超时后再查上一笔 */
    public void payPoll(FastPaymentCallback callback) {
        this.callback = callback;
        // Uses the payType from the last scanPay.
        scanPresenter.payPoll(payType);
    }

    private void login() {
        logonPresenter.doLogin(new Login(Parameter.sBwNo, Parameters.getPw(), Parameter.JH, Parameter.sBranchName), false);
    }

    @Override
    public void onlogonSuccess(LoginR login) {
        Parameter.BWPaySrv = login;
        scanPresenter.scanPay(code, amount, payType);
    }

    @Override
    public void onlogonFailure(String msg) {
        // Login failures are reported with error code 0.
        callback.onPayFailure(msg, 0);
    }

    @Override
    public void onPaySuccess(PayR result) {
        // thirdOrderId becomes payNo, and outTransactionId fills both bizNo and tradeNo.
        callback.onPaySuccess(result.getThirdOrderId(), result.getOutTransactionId(), result.getOutTransactionId(), result.getPayWay());
    }

    @Override
    public void onPayFailure(String errorMsg) {
        callback.onPayFailure(errorMsg, 0);
    }

    @Override
    public void showQuery() {
        // The sheet number identifies the order for a later payPoll; bizNo is null here.
        callback.onPayTimeOut(scanPresenter.getSheetNo(), null, payType);
    }

    @Override
    public void restartLogin() {
        // Set before login, so the next login fetches a new token. On success, scanPay runs again
        // with the stored code and amount.
        Parameter.isRefresh = true;
        login();
    }

    @Override
    public void onShowLoading(String msg) {
        // Progress text goes to the caller instead of a dialog; onHideLoading does nothing.
        callback.onPayments(msg);
    }

    @Override
    public void onHideLoading() {
    }

    /** 界面关闭时停止下单和轮询 */
    public void onDestroy() {
        scanPresenter.unBindView();
    }
}
