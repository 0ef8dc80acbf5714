/*
 * Runs a scan payment: scanPay sends the customer's payment code as a new order, which ends at
 * once, fails, or hands over to payPoll to query the same order until paid, failed or timed out.
 * Both paths end in isPaid or payFailure, which update the pay log through logInfo and tell the
 * view. The order number, log entry and two subscriptions are shared fields, so a new scanPay
 * cancels earlier requests first, and unBindView cancels them when the view goes away.
 */
package com.lorrelin.vpaylib.vpay.presenter;

import com.google.gson.Gson;
import com.lorrelin.vpaylib.base.VPayAPP;
import com.lorrelin.vpaylib.bean.PayCodeEntity;
import com.lorrelin.vpaylib.bean.QueryPayState2;
import com.lorrelin.vpaylib.bean.log.PayDetail;
import com.lorrelin.vpaylib.bean.new1.BaseResult;
import com.lorrelin.vpaylib.bean.new1.PayR;
import com.lorrelin.vpaylib.commom.CreateSheetNo;
import com.lorrelin.vpaylib.commom.Parameter;
import com.lorrelin.vpaylib.commom.PayLogManager;
import com.lorrelin.vpaylib.factory.RetrofitFactory;
import com.lorrelin.vpaylib.network.NewApi;
import com.lorrelin.vpaylib.utils.VPayEncryptionAlgorithm;
import com.lorrelin.vpaylib.utils.VPayNetWorkUtil;
import com.lorrelin.vpaylib.utils.VPayNewNetDataUtil;
import com.lorrelin.vpaylib.utils.VPayOperLogManager;
import com.lorrelin.vpaylib.utils.VPayPollUtil;
import com.lorrelin.vpaylib.utils.VPaySplicingUploadData;
import com.lorrelin.vpaylib.utils.VPayToast;
import com.lorrelin.vpaylib.vpay.rule.scanRule;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 被扫支付：用顾客付款码下单，等待顾客确认时轮询结果(30 次，2 秒一次)，仍未支付则按超时处理。
 */
public class ScanPresenter2 implements scanRule.Presenter {
    private final scanRule.View mView;
    private final Gson gson = new Gson();
    /**
     * Order number of the latest scanPay; payPoll and getSheetNo read it, and it stays set after
     * the payment ends.
     */
    private String sheet_no;
    /**
     * Pay-log entry opened by scanPay; isPaid, payFailure and the timeout branch update it.
     */
    private PayDetail.DetailInfo logInfo;
    /**
     * ms is the payment request, ms1 the polling chain.
     */
    private Disposable ms, ms1;

    public ScanPresenter2(scanRule.View view) {
        mView = view;
    }

    @Override
    public void scanPay(String code, int amount, int payType) {
        // Without a network only a toast is shown; no log entry is opened and the loading state is
        // untouched.
        if (!VPayNetWorkUtil.isNetworkConnected(VPayAPP.getContext())) {
            VPayToast.showShortToast("当前没有网络");
            return;
        }
        // Cancels any earlier request or poll so their results can't end this new order.
        mDispose();
        // Cleared for the new order; only a poll timeout sets it again.
        Parameter.isOrderTimeOut = false;
        // Each call makes a fresh order number, so a retry is a new order.
        sheet_no = CreateSheetNo.getNumber();
        PayCodeEntity param = new PayCodeEntity();
        param.setBwNo(Parameter.sBwNo);
        param.setClientIp(VPaySplicingUploadData.getIPAddress());
        param.setSheetNo(sheet_no);
        // amount is in fen, sent as a decimal string, e.g. "1234".
        param.setAmount(amount + "");
        param.setBody(Parameter.sBranchName);
        param.setFlowNo(Parameter.FlowNo);
        param.setGoodsDetail(Parameter.GOODS_JSON);
        param.setPosFrom("90");
        param.setTermId(Parameter.JH);
        param.setPayWay(payType + "");
        param.setAuthCode(code);
        // Opened before the request so every outcome has an entry to update.
        logInfo = PayLogManager.INSTANCE.startPayingLog(sheet_no, Parameter.sBwNo, code, amount);
        mView.onShowLoading("支付中");
        ms = RetrofitFactory.getRetrofitNewToPay().create(NewApi.class)
                .toScanPay(VPayNewNetDataUtil.dataToRequest(param, "wzfmicropaynew"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A result that is already paid ends here; isPaid has already told the view.
                    if (isPaid(result)) return;
                    // Accepted but not yet paid: the customer still has to confirm, so polling
                    // takes over with loading still shown.
                    if (result.isbResult()) {
                        //等待顾客输入密码
                        payPoll(payType);
                    } else {
                        payFailure(result.getErrMsg());
                    }
                }, error -> {
                    // Set on every request error, whatever the message.
                    Parameter.isRefresh = true;
                    VPayOperLogManager.getInstance().addLog("被扫支付异常：", error);
                    // A message containing 5001 is handled as needing a new login: loading is
                    // hidden and the host logs in again, with no failure entry in the pay log.
                    if (error.getMessage() != null && error.getMessage().contains("5001")) {
                        mView.onHideLoading();
                        mView.restartLogin();
                    } else {
                        payFailure("被扫支付异常：" + error.getMessage());
                    }
                });
    }

    @Override
    public void payPoll(int payType) {
        // sheet_no is null only before the first scanPay.
        if (sheet_no == null) {
            mView.onHideLoading();
            VPayToast.showShortToast("没有待查询的订单");
            return;
        }
        // Stops an earlier poll so only one runs at a time.
        if (ms1 != null) ms1.dispose();
        QueryPayState2 state = new QueryPayState2();
        state.setBwNo(Parameter.sBwNo);
        state.setSheetNo(sheet_no);
        // The request body is built once and reused for all 30 queries.
        final String param = VPayNewNetDataUtil.dataToRequest(state, "wzfresultquerynew");
        // An array so the lambdas can update it; it holds the tick of the query in progress.
        final long[] num = {0};
        // Emits ticks 1 to 30, the first after 1 s and then every 2 s, so the last query starts
        // about 59 s in at the earliest; concatMap sends one query at a time in tick order, and
        // slow replies push later queries back.
        ms1 = Observable.intervalRange(1, 30, 1, 2, TimeUnit.SECONDS)
                .concatMap(n -> {
                    // concatMap maps ticks in order, so this matches the result handled next.
                    num[0] = n;
                    return RetrofitFactory.getRetrofit(Parameter.payUrlToQuery()).create(NewApi.class).toQueryPoll(param);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Every reply is logged, paid or not.
                    VPayPollUtil.recordPayPollLog(sheet_no, result);
                    if (isPaid(result)) {
                        // Stops the remaining ticks once paid.
                        ms1.dispose();
                    } else if (num[0] == 30) {
                        //30次仍未支付：超时，可稍后查询
                        Parameter.isOrderTimeOut = true;
                        PayLogManager.INSTANCE.payTimeOut(logInfo, payType + "", null);
                        VPayOperLogManager.getInstance().addLog("被扫支付超时：" + sheet_no);
                        mView.onHideLoading();
                        mView.showQuery();
                    }
                }, error -> {
                    Parameter.isRefresh = true;
                    // Any query error ends the whole chain, so one failed query fails the payment.
                    payFailure("轮询——被扫支付异常payPoll: " + error.getMessage());
                });
    }

    /** 结果已支付(status 11)时结束本单 */
    private boolean isPaid(BaseResult result) {
        // A failed or empty reply is never counted as paid; the caller then chooses between
        // polling and failure.
        if (!result.isbResult() || result.getCode() == null) return false;
        // code holds AES-encrypted JSON of a PayR, decrypted with the shared key.
        PayR payR = gson.fromJson(VPayEncryptionAlgorithm.DecryptAES(result.getCode(), VPayNewNetDataUtil.key_decrypt), PayR.class);
        if (payR == null || payR.getStatus() != 11) return false;
        // Clears a timeout that an earlier poll may have set.
        Parameter.isOrderTimeOut = false;
        PayLogManager.INSTANCE.paySuccessfulLog(logInfo, payR.getPayWay(), payR.getThirdOrderId(), payR.getOutTransactionId(), payR.getPayTime());
        mView.onHideLoading();
        mView.onPaySuccess(payR);
        return true;
    }

    private void payFailure(String msg) {
        // Updates the same log entry that scanPay opened.
        PayLogManager.INSTANCE.payFailure(logInfo, msg);
        mView.onHideLoading();
        mView.onPayFailure(msg);
    }

    private void mDispose() {
        // A null or already disposed subscription is skipped.
        if (ms != null && !ms.isDisposed()) ms.dispose();
        if (ms1 != null && !ms1.isDisposed()) ms1.dispose();
    }

    /** 本单的支付单号(超时后查单、退款用) */
    public String getSheetNo() {
        // Still holds the order after a timeout, so it can be queried.
        return sheet_no;
    }

    @Override
    public void unBindView() {
        mDispose();
    }
}
