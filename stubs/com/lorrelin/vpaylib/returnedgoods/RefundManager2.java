// Stands in for the VPay library's refund manager (payment channel SDK, not available): holds nothing to release.
package com.lorrelin.vpaylib.returnedgoods;

public class RefundManager2 {
    private static final RefundManager2 INSTANCE = new RefundManager2();

    public static RefundManager2 getInstance() {
        return INSTANCE;
    }

    public void onDestroy() {
    }
}
