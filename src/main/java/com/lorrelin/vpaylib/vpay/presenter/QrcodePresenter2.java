/*
 * Runs a scan-to-pay flow for a view: it requests a payment code for an amount, shows it as a QR
 * bitmap, then polls the server for the order's state until it is paid, cancelled, timed out or
 * failed. generatePayCode first stops earlier subscriptions and asks the server to close the
 * previous order, then getQRCodeParam creates the new sheet number that the code request, the log
 * entry and the polling query all share. Three disposables hold the code request, the polling and
 * the close request, and mDispose stops them together. Outcomes go to the view and to the
 * PayLogManager entry started for the order, while errors set Parameter.isRefresh so the next
 * login skips its cached result.
 */
package com.lorrelin.vpaylib.vpay.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrelin.vpaylib.bean.CloseOrder;
import com.lorrelin.vpaylib.bean.CloseOrderResult;
import com.lorrelin.vpaylib.bean.PayCodeEntity;
import com.lorrelin.vpaylib.bean.QueryPayState2;
import com.lorrelin.vpaylib.bean.log.PayDetail;
import com.lorrelin.vpaylib.bean.new1.BaseResult;
import com.lorrelin.vpaylib.bean.new1.PayR;
import com.lorrelin.vpaylib.commom.CreateSheetNo;
import com.lorrelin.vpaylib.commom.Parameter;
import com.lorrelin.vpaylib.commom.PayLogManager;
import com.lorrelin.vpaylib.factory.RetrofitFactory;
import com.lorrelin.vpaylib.network.Api;
import com.lorrelin.vpaylib.network.NewApi;
import com.lorrelin.vpaylib.utils.VPayEncryptionAlgorithm;
import com.lorrelin.vpaylib.utils.VPayLog;
import com.lorrelin.vpaylib.utils.VPayNetWorkUtil;
import com.lorrelin.vpaylib.utils.VPayNewNetDataUtil;
import com.lorrelin.vpaylib.utils.VPayOperLogManager;
import com.lorrelin.vpaylib.utils.VPayPollUtil;
import com.lorrelin.vpaylib.utils.VPayQeCodeToImage;
import com.lorrelin.vpaylib.utils.VPaySplicingUploadData;
import com.lorrelin.vpaylib.utils.VPayToast;
import com.lorrelin.vpaylib.vpay.rule.qrcodeRule;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class QrcodePresenter2 implements qrcodeRule.Presenter {
    private final qrcodeRule.View mView;
    private final Context mContext;
    /**
     * The last QR bitmap, recycled before the next code is generated.
     */
    private Bitmap mBitmap;
    /**
     * Order number of the current order; null until the first code request, which makes closeOrder
     * skip.
     */
    private String sheet_no;
    /**
     * Latest tick from the polling interval, 1 to 60; written in flatMap on an IO thread and read
     * in the main-thread consumer.
     */
    private Long num;  //轮询次数
    private final Gson gson = new Gson();
    /**
     * Log entry for the current order, passed to every PayLogManager outcome call.
     */
    private PayDetail.DetailInfo logInfo;

    /**
     * 普通扫码
     */
    private Disposable ms;
    /**
     * 被扫支付轮询
     */
    private Disposable ms1;

    /**
     * 单关闭订单监听
     */
    private Disposable ms2;

    public QrcodePresenter2(Context mContext, qrcodeRule.View view) {
        this.mView = view;
        this.mContext = mContext;
    }

    /**
     * 扫码
     *
     * @param payway 支付方式
     * @param amount 扫码金额
     */

    @Override
    public void generatePayCode(int payway, final int amount) {

        // A zero amount or no network rejects the request before anything earlier is cancelled;
        // negative amounts pass.
        if (!filtration(amount)) {
            return;
        }
        /*
         * 停止之前的订阅并关闭上一笔订单
         * */
        mDispose();
        // This must run before getQRCodeParam replaces sheet_no, otherwise the new order would be
        // closed instead of the old one.
        closeOrder();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            // The image is cleared before recycling so the ImageView never draws a recycled
            // bitmap.
            mView.getImageView().setImageBitmap(null);
            mBitmap.recycle();
        }
        mView.onShowLoading("获取支付码中");

        PayCodeEntity param = getQRCodeParam(payway, amount + "");

        String dataToRequest = VPayNewNetDataUtil.dataToRequest(param, "wzfcodeinfonew");
        logInfo = null;
        // sheet_no was set just above by getQRCodeParam, so the log entry carries the new order
        // number.
        logInfo = PayLogManager.INSTANCE.startPayingLog(sheet_no, Parameter.sBwNo, "主扫", amount);


        // retry(3) allows four attempts before the error consumer runs.
        ms = RetrofitFactory.getRetrofitNewToPay().create(NewApi.class).toQRCodePay(dataToRequest)
                .retry(3)
                .subscribeOn(Schedulers.io())//切换到指定的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String payCodeResult) {
                        // The response string itself is the content encoded into the QR image and
                        // broadcast.
                        mBitmap = VPayQeCodeToImage.createImage(payCodeResult);
                        mView.getImageView().setImageBitmap(mBitmap);
                        mView.onHideLoading();
                        mView.broadcastIntent(payCodeResult);
                        //轮询
                        payPoll(sheet_no, true);

                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) {
                        error.printStackTrace();
                        Parameter.isRefresh = true;
                        VPayOperLogManager.getInstance().addLog("获取支付码异常：", error);
                        // A message containing "5001" asks the view to log in again instead of
                        // reporting failure, so the log entry is not marked failed.
                        if (error.getMessage() != null && error.getMessage().contains("5001")) {
                            mView.restartLogin();
                        } else {

                            payFailure("获取支付码异常：" + error.getMessage());
                        }
                    }
                });
    }


    @Override
    public void payPoll(final String sheetNo, final Boolean isFirst) {
        // The query is built once from the sheet_no field, so all ticks ask about the order
        // current when polling starts.
        final String param = getPayStateParam();
        /*Q主动查询*/
        ms1 = Observable.intervalRange(1, 60, 1, 2, TimeUnit.SECONDS)//延时的执行
                .flatMap(new Function<Long, ObservableSource<BaseResult>>() {

                    @Override
                    public ObservableSource<BaseResult> apply(Long along) {
                        num = along;
                        return RetrofitFactory.getRetrofit(Parameter.payUrlToQuery())
                                .create(NewApi.class).toQueryPoll(param);
                    }
                })
                .retry(3)
                .subscribeOn(Schedulers.io())//切换到指定的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .subscribe(new Consumer<BaseResult>() {
                               private int pollCount;

                               @Override
                               public void accept(BaseResult result) {
                                   boolean isWaiting = true;
                                   VPayPollUtil.recordPayPollLog(sheet_no, result);
                                   // Only successful results that carry an encrypted code are
                                   // examined; other results fall through to the timeout checks.
                                   if (result.isbResult() && result.getCode() != null) {
                                       if ("2004".equals(result.getErrCode())) {
                                           //用户取消支付，执行撤单
                                           VPayOperLogManager.getInstance().addLog("执行撤单操作，用户取消支付");
                                           overExit("取消支付");
                                           ms1.dispose();
                                           return;
                                       }
                                       // The code is decrypted with the key set by tokenToKey at
                                       // login and parsed; only status 11 leads to paySuccess.
                                       String string = VPayEncryptionAlgorithm.DecryptAES(result.getCode(), VPayNewNetDataUtil.key_decrypt);
                                       PayR payResult = gson.fromJson(string, PayR.class);
                                       if (payResult != null && payResult.getStatus() == 11) {
                                           isWaiting = false;
                                           paySuccess(payResult);
                                           return;
                                       }
                                   }

                                   // With isFirst true, unpaid replies just wait until tick 60,
                                   // which shows the query prompt and ends as a timeout; with
                                   // isFirst false, the first unpaid reply ends polling with "not
                                   // paid yet".
                                   if (num == 60) {
                                       //60次轮询没有支付成功，支付超时
                                       mView.showQuery();
                                       overExit("支付超时");
                                   } else if (!isFirst) {
                                       if (!isWaiting) {
                                           return;
                                       }
                                       overExit("当前订单暂未支付！");
                                   }
                               }

                               /**
                                * 轮询报错三次
                                * @return true --->3次
                                * */
                               private boolean isPollError() {
                                   pollCount++;
                                   return pollCount >= 3;
                               }
                           }


                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Reached after the retries are used up; the stream has ended, so no
                        // dispose is needed.
                        VPayOperLogManager.getInstance().addLog("轮询——被扫支付异常payPoll: ", throwable);
                        Parameter.isRefresh = true;
                        payFailure("轮询——被扫支付异常payPoll: " + throwable.getMessage());

                    }
                });
    }


    /**
     * 取消订阅
     */
    @Override
    public void unBindView() {
        mDispose();
    }

    /**
     * Each disposable is checked, as any may still be null before its first request.
     */
    private void mDispose() {
        if (ms != null && !ms.isDisposed()) {
            ms.dispose();
        }
        if (ms1 != null && !ms1.isDisposed()) {
            ms1.dispose();
        }
        if (ms2 != null && !ms2.isDisposed()) {
            ms2.dispose();
        }
    }

    /**
     * 二维码必须的请求参数
     */
    private PayCodeEntity getQRCodeParam(int payway, String amount) {
        // Calling this creates a new sheet number as a side effect; the WeChat app id and merchant
        // id are added only when a login result is cached.
        PayCodeEntity paramBean = new PayCodeEntity();
        paramBean.setBwNo(Parameter.sBwNo);
        paramBean.setClientIp(VPaySplicingUploadData.getIPAddress());
        sheet_no = CreateSheetNo.getNumber();

        Log.d("tag", "getQRCodeParam: " + sheet_no);
        paramBean.setSheetNo(sheet_no);
        paramBean.setAmount(amount);
        paramBean.setBody(Parameter.sBranchName);
        paramBean.setJspayFlag("2");
        paramBean.setFlowNo(Parameter.FlowNo);
        paramBean.setGoodsDetail(Parameter.GOODS_JSON);
        if (Parameter.BWPaySrv != null) {
            paramBean.setCustWXAppId(Parameter.BWPaySrv.getCustWXAppId());
            paramBean.setYsfMerid(Parameter.BWPaySrv.getYsfMerid());
        }

        paramBean.setPosFrom("90");
        paramBean.setTermId(Parameter.JH);

        paramBean.setPayWay(payway + "");
        return paramBean;
    }

    /**
     * 轮询所需要的参数
     */
    private String getPayStateParam() {
        // Sent as a "wzfresultquerynew" request with the merchant number and current sheet number.
        QueryPayState2 paramBean = new QueryPayState2();
        paramBean.setBwNo(Parameter.sBwNo);
        paramBean.setSheetNo(sheet_no);
        return VPayNewNetDataUtil.dataToRequest(paramBean, "wzfresultquerynew");
    }

    /**
     * 取消支付
     * 订单暂未支付
     * 支付超时
     */

    private void overExit(String message) {
        // Cancel, timeout and unpaid all record a timeout in the pay log; this stops the code
        // request and polling but leaves the close request running.
        PayLogManager.INSTANCE.payTimeOut(logInfo, null, null);
        VPayOperLogManager.getInstance().addLog("被扫支付查询: " + message);
        ms.dispose();
        ms1.dispose();
        mView.onHideLoading();
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }


    /**
     * 支付失败
     */
    private void payFailure(String msg) {

        // No subscription is disposed here, since the error that called this has already ended its
        // stream.
        PayLogManager.INSTANCE.payFailure(logInfo, msg);

        mView.onHideLoading();
        mView.onPayFailure();


    }


    /**
     * 扫码支付成功
     */
    private void paySuccess(PayR result) {

        // Payment way, third-party order id, transaction id and time from the decrypted result are
        // stored in the log entry before polling stops.
        PayLogManager.INSTANCE.paySuccessfulLog(logInfo, result.getPayWay(), result.getThirdOrderId(), result.getOutTransactionId(), result.getPayTime());
        mView.onHideLoading();
        mView.onPaySuccess(result);
        //停止轮询
        ms.dispose();
        ms1.dispose();

    }


    /**
     * 关闭订单
     */
    private void closeOrder() {
        // Nothing to close before the first code request.
        if (sheet_no == null) {
            return;
        }
        CloseOrder close = new CloseOrder();
        close.setBwNo(Parameter.sBwNo);
        close.setSheetNo(sheet_no);
        String request = VPayNewNetDataUtil.dataToRequest(close, "wzforderclosenew");
        // The close result is only logged; ms2 is disposed by the next mDispose, which
        // generatePayCode calls before the next closeOrder.
        ms2 = RetrofitFactory.getRetrofit(Parameter.payUrl()).create(Api.class).closeOrder(request)
                .subscribeOn(Schedulers.io())//新开线程发送请求
                .observeOn(AndroidSchedulers.mainThread())//主线程回调结果数据
                .subscribe(new Consumer<CloseOrderResult>() {
                    @Override
                    public void accept(CloseOrderResult payCodeResult) {
                        VPayLog.i("订单关闭成功！");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        VPayOperLogManager.getInstance().addLog("关闭订单异常：", error);
                    }
                });
    }


    /**
     * Returns false after showing a short toast, so generatePayCode ends without touching the
     * view.
     */
    private Boolean filtration(int amount) {
        if (!VPayNetWorkUtil.isNetworkConnected(mContext)) {
            VPayToast.showShortToast("当前没有网络");
            return false;
        }
        if (amount == 0) {
            VPayToast.showShortToast("参数错误");
            return false;
        }
        return true;
    }
}
