/*
 * Reads per-branch item prices from bi_item_branchprc: either one price for an item, unit and
 * branch, or every branch price of an item.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_item_branchprcDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_item_branchprc;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 分店商品价格 bi_item_branchprc
 */
public class BiItemBranchPrcManager extends BaseManager<bi_item_branchprc> {
    public BiItemBranchPrcManager(Context context) {
        super(context, bi_item_branchprc.class);
    }

    public bi_item_branchprc queryByItemAndUnit(int itemId, int unitId, String branchNo) {
        // All three conditions must match; null means this branch has no price of its own for that
        // unit.
        return first(Properties.Item_id.eq(itemId), Properties.Unit_id.eq(unitId), Properties.Branch_no.eq(branchNo));
    }

    public List<bi_item_branchprc> queryByItemId(int itemId) {
        return list(Properties.Item_id.eq(itemId));
    }
}
