/*
 * Binds BaseManager to the VPayData entity class and adds no queries of its own.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.local.VPayData;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * V付收款 VPayData
 */
public class VPayDataManager extends BaseManager<VPayData> {
    public VPayDataManager(Context context) {
        super(context, VPayData.class);
    }
}
