/*
 * Finds shift records in sys_deal. The open shift is the one whose End_date is NULL or empty, and
 * isDeal reuses that same query.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.sys_dealDao.Properties;
import com.lorrelin.sqllibrary.data.sys.sys_deal;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 当班 sys_deal（end_date为空为当前班次）
 */
public class SysDealManager extends BaseManager<sys_deal> {
    public SysDealManager(Context context) {
        super(context, sys_deal.class);
    }

    /** 当前未交班的班次，没有时为null */
    public sys_deal getSysDeal() {
        // Both NULL and empty End_date count as open; if several rows are open, the one with the
        // latest Start_date is returned.
        List<sys_deal> list = qb().whereOr(Properties.End_date.isNull(), Properties.End_date.eq(""))
                .orderDesc(Properties.Start_date).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean isDeal() {
        // Runs the full open-shift query on every call rather than caching.
        return getSysDeal() != null;
    }

    public sys_deal getDealByDealNo(String dealNo) {
        return first(Properties.Deal_no.eq(dealNo));
    }
}
