/*
 * Receives the store name on success, or a message and a code on failure.
 */
package com.lorrelin.vpaylib.newPay2.callback;

/** 威支付2.0门店注册结果 */
public interface InitCallback {
    void onPaySuccess(String name);

    void onPayFailure(String errMsg, int errCode);
}
