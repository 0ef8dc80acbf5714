// Stands in for the VPay payment library (payment channel, not available): its cashier session holder.
package com.lorrelin.vpaylib.fastSettlement;

public class FastPaymentManager {
    private static final FastPaymentManager INSTANCE = new FastPaymentManager();

    public static FastPaymentManager getInstance() {
        return INSTANCE;
    }

    public void onDestroy() {
    }
}
