/*
 * Binds the shared base manager to the fast food payment type entity, adding no queries of its
 * own; callers use the inherited operations.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.pos.fast_food_pay_type;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 快餐支付方式 fast_food_pay_type
 */
public class FastFoodPayTypeManager extends BaseManager<fast_food_pay_type> {
    public FastFoodPayTypeManager(Context context) {
        super(context, fast_food_pay_type.class);
    }
}
