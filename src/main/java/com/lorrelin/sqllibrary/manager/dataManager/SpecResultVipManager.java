/*
 * Binds BaseManager to the spec_result_vip entity class and declares no queries of its own.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.spec.spec_result_vip;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 促销会员 spec_result_vip
 */
public class SpecResultVipManager extends BaseManager<spec_result_vip> {
    public SpecResultVipManager(Context context) {
        super(context, spec_result_vip.class);
    }
}
