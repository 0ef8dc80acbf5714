/*
 * Refund outcome callbacks, each carrying a message for the caller.
 */
package com.lorrelin.integrationPayment.interfaces;

/** 综合支付退款结果 */
public interface OnReturnPayListener {
    void onSuccess(String msg);

    void onFail(String msg);
}
