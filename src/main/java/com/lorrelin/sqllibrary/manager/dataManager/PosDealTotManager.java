/*
 * Binds the shared base manager to the shift handover summary entity and adds no queries of its
 * own.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.pos.up.pos_deal_tot;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 交班汇总 pos_deal_tot
 */
public class PosDealTotManager extends BaseManager<pos_deal_tot> {
    public PosDealTotManager(Context context) {
        super(context, pos_deal_tot.class);
    }
}
