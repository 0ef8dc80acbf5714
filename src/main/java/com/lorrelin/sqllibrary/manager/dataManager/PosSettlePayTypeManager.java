/*
 * Binds the shared base manager to the settlement payment type entity, adding nothing beyond the
 * inherited operations.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.self.pos_settle_pay_type;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 结算时的支付方式 pos_settle_pay_type
 */
public class PosSettlePayTypeManager extends BaseManager<pos_settle_pay_type> {
    public PosSettlePayTypeManager(Context context) {
        super(context, pos_settle_pay_type.class);
    }
}
