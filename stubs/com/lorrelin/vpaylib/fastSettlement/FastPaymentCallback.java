// Stands in for the VPay payment library (payment channel, not available): its payment result callback.
package com.lorrelin.vpaylib.fastSettlement;

public interface FastPaymentCallback {
    void onPaySuccess(String payNo, String bizNo, String tradeNo, String type);

    void onPayFailure(String errMsg, int errCode);

    void onPayTimeOut(String payNo, String bizNo, int status);

    void onPayments(String msg);
}
