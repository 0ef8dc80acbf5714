/*
 * Writes member recharge rows to sys_vip_recharge and reports success as a boolean.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.sys.sys_vip_recharge;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 会员充值 sys_vip_recharge
 */
public class SysVipRechargeManager extends BaseManager<sys_vip_recharge> {
    public SysVipRechargeManager(Context context) {
        super(context, sys_vip_recharge.class);
    }

    public boolean insert(sys_vip_recharge data) {
        // The DAO insert returns the new row id, and any id above zero counts as success.
        return dao().insert(data) > 0;
    }
}
