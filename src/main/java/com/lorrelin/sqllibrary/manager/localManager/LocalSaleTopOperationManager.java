/*
 * Binds BaseManager to the local_sale_top_operation entity class and declares no extra queries.
 */
package com.lorrelin.sqllibrary.manager.localManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.local.local_sale_top_operation;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 餐饮上下桌标识 local_sale_top_operation
 */
public class LocalSaleTopOperationManager extends BaseManager<local_sale_top_operation> {
    public LocalSaleTopOperationManager(Context context) {
        super(context, local_sale_top_operation.class);
    }
}
