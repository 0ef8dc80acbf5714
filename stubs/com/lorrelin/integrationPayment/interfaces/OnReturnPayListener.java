// Stands in for the integrated-payment SDK's refund listener (payment gateway, not available).
// The code uses two versions of it: onSuccess/onFail, and onSignError/onThread*; the first calls the second.
package com.lorrelin.integrationPayment.interfaces;

public interface OnReturnPayListener {
    default void onSuccess(String result) {
        onThreadSuccess(result);
    }

    default void onFail(String result) {
        onThreadFailure(result);
    }

    default void onSignError(String msg) {
    }

    default void onThreadSuccess(String msg) {
    }

    default void onThreadFailure(String msg) {
    }
}
