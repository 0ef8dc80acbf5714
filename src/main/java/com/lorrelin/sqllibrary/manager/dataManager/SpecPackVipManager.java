/*
 * Binds BaseManager to spec_pack_vip and adds nothing; SpecPackManager counts these rows directly.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.spec.spec_pack_vip;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 套装会员 spec_pack_vip
 */
public class SpecPackVipManager extends BaseManager<spec_pack_vip> {
    public SpecPackVipManager(Context context) {
        super(context, spec_pack_vip.class);
    }
}
