// Stands in for the VPay library's refund callback (payment channel SDK, not available).
// The code uses two versions of it: onFailure/onSucceed, and getHandler/handlerCentre*; the first calls the second.
package com.lorrelin.vpaylib.returnedgoods;

import android.os.Handler;

public interface MyCallback {
    default void onFailure(String msg) {
        handlerCentreFailure(msg);
    }

    default void onSucceed(String msg, String tradeNo) {
        handlerCentreSuccess(msg);
    }

    default Handler getHandler() {
        return null;
    }

    default void handlerCentreNull(String msg) {
    }

    default void handlerCentreSuccess(String msg) {
    }

    default void handlerCentreFailure(String msg) {
    }
}
