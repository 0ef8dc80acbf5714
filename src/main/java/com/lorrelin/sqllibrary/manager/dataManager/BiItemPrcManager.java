/*
 * Reads item prices per unit from bi_item_prc, keyed by item and unit.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_item_prcDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_item_prc;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 商品价格 bi_item_prc
 */
public class BiItemPrcManager extends BaseManager<bi_item_prc> {
    public BiItemPrcManager(Context context) {
        super(context, bi_item_prc.class);
    }

    public List<bi_item_prc> queryByItemId(int itemId) {
        // Sorted by unit_factor ascending, so the smallest unit comes first.
        return qb().where(Properties.Item_id.eq(itemId)).orderAsc(Properties.Unit_factor).list();
    }

    public bi_item_prc queryByItemIdAndUnit(int itemId, int unitId) {
        return first(Properties.Item_id.eq(itemId), Properties.Unit_id.eq(unitId));
    }

    /** 基本单位（系数1）的价格 */
    public bi_item_prc queryByItemIdAndUnitFactory(int itemId) {
        // Matches the row whose unit_factor equals 1; null if the item has no such unit.
        return first(Properties.Item_id.eq(itemId), Properties.Unit_factor.eq(1));
    }
}
