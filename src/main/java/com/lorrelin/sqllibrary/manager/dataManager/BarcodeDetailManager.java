/*
 * Gives access to barcode scale item rows only through the inherited helpers; no queries are
 * added.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.local.barcode.barcode_detail;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 条码秤商品 barcode_detail
 */
public class BarcodeDetailManager extends BaseManager<barcode_detail> {
    public BarcodeDetailManager(Context context) {
        super(context, barcode_detail.class);
    }
}
