/*
 * Manages barcode scale rows in barcode_master; updateMaster inserts the row, or replaces a row
 * that conflicts on key.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.local.barcode.barcode_master;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 条码秤 barcode_master
 */
public class BarcodeMasterManager extends BaseManager<barcode_master> {
    public BarcodeMasterManager(Context context) {
        super(context, barcode_master.class);
    }

    public void updateMaster(barcode_master data) {
        dao().insertOrReplace(data);
    }
}
