/*
 * Binds BaseManager to the spec_pack_master entity class with no extra queries; bundle lookups
 * happen in SpecPackManager.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.spec.spec_pack_master;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 套装 spec_pack_master
 */
public class SpecPackMasterManager extends BaseManager<spec_pack_master> {
    public SpecPackMasterManager(Context context) {
        super(context, spec_pack_master.class);
    }
}
