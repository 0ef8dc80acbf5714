/*
 * Holds the cashier screen payment types and lets a caller swap the whole set at once.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.pos.payment_type;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 收银界面支付方式 payment_type
 */
public class PaymentTypeManager extends BaseManager<payment_type> {
    public PaymentTypeManager(Context context) {
        super(context, payment_type.class);
    }

    public void insertOrReplace(List<payment_type> list) {
        // Clearing first drops types missing from the new list; an empty list leaves the table
        // empty.
        dao().deleteAll();
        dao().insertOrReplaceInTx(list);
    }
}
