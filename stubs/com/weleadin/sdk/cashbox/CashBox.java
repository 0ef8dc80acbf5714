// Stands in for the Weleadin terminal SDK's cash drawer (com.weleadin.sdk.cashbox.CashBox, a vendor jar
// no registry serves). Counts the openings in `openCount` so a run can show them.
package com.weleadin.sdk.cashbox;

import android.content.Context;

public class CashBox {
    public static int openCount = 0;

    public CashBox(Context context) {
    }

    public void openCashBox() {
        openCount++;
    }
}
