/*
 * Binds BaseManager to the vip_integralsetup entity class and declares no extra queries.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.vip.vip_integralsetup;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 积分设置 vip_integralsetup
 */
public class VipIntegralSetUpManager extends BaseManager<vip_integralsetup> {
    public VipIntegralSetUpManager(Context context) {
        super(context, vip_integralsetup.class);
    }
}
