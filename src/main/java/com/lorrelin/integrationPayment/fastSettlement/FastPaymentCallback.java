/*
 * Results of a fast-settlement payment: success, failure, progress messages relayed from
 * showLoading, and a timeout that still carries the order number.
 */
package com.lorrelin.integrationPayment.fastSettlement;

/** 快速结算的支付结果 */
public interface FastPaymentCallback {
    /** payState 1 成功；leshuaNo 为网关支付单号 */
    void onPaySuccess(String vPaysheetNo, int payState, String payType, String leshuaNo);

    void onPayFailure(String failMsg);

    void onPayments(String payMsg);

    void onPayTimeOut(String msg, String payType, String orderNo);
}
