// Stands in for the LianDi payment module (vendor SDK, not available): its cashier set-up.
package com.example.liandi_pay.util;

import android.content.Context;

public class CashierUtil {
    public CashierUtil(Context context) {
    }
}
