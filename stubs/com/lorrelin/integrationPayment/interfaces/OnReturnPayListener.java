// Stands in for the integrated-payment SDK's refund listener (payment gateway, not available).
// The code uses three versions of it: onSuccess/onFail, onSignError/onThread*, and onSuccess/onFailure(code, msg);
// onFail calls the others.
package com.lorrelin.integrationPayment.interfaces;

public interface OnReturnPayListener {
    default void onSuccess(String result) {
        onThreadSuccess(result);
    }

    default void onFail(String result) {
        onThreadFailure(result);
        onFailure(-1, result);
    }

    default void onFailure(int errcode, String errmsg) {
    }

    default void onSignError(String msg) {
    }

    default void onThreadSuccess(String msg) {
    }

    default void onThreadFailure(String msg) {
    }
}
