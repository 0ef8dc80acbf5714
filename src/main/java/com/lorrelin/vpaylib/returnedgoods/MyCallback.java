/*
 * Refund result callback. Its defaults forward onFailure and onSucceed to the handlerCentre hooks,
 * which do nothing by default, so an implementer overrides one of the two pairs.
 */
package com.lorrelin.vpaylib.returnedgoods;

import android.os.Handler;

/** 退款结果：onFailure/onSucceed，默认交给 handlerCentre*（调用方用其一） */
public interface MyCallback {
    default void onFailure(String msg) {
        handlerCentreFailure(msg);
    }

    /**
     * The default path drops tradeNo.
     */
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
