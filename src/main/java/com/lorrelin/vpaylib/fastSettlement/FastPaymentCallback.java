/*
 * Results that a caller receives from FastPaymentManager; onPayments carries progress text.
 */
package com.lorrelin.vpaylib.fastSettlement;

/** 付款码支付的结果：成功、失败、超时(可再查询)、支付中 */
public interface FastPaymentCallback {
    void onPaySuccess(String payNo, String bizNo, String tradeNo, String type);

    void onPayFailure(String errMsg, int errCode);

    void onPayTimeOut(String payNo, String bizNo, int status);

    void onPayments(String msg);
}
