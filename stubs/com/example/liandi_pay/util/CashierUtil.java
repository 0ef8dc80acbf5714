// Stands in for the LianDi payment module (vendor SDK, not available): its cashier set-up.
package com.example.liandi_pay.util;

import android.content.Context;

public class CashierUtil {
    public CashierUtil(Context context) {
    }

    /** 退款结果回调 */
    public interface ReturnCallback {
        void onResult(boolean success);
    }

    /** 退款：终端不在，未退款 */
    public void cashierReturn(String amt, String memo, String orderNo, String otherNo, ReturnCallback callback) {
        callback.onResult(false);
    }
}
