/*
 * Binds BaseManager to the spec_otoresult_itemgroup entity class and declares no extra queries;
 * callers use the inherited methods.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.spec.spec_otoresult_itemgroup;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 促销商品组 spec_otoresult_itemgroup
 */
public class SpecOTOResultItemGroupManager extends BaseManager<spec_otoresult_itemgroup> {
    public SpecOTOResultItemGroupManager(Context context) {
        super(context, spec_otoresult_itemgroup.class);
    }
}
