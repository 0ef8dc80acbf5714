/*
 * Fetches product promotion schedule rows for one product id on one date.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.local_spec_itemDao.Properties;
import com.lorrelin.sqllibrary.data.spec.local_spec_item;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 商品促销日程 local_spec_item
 */
public class LocalSpecItemManager extends BaseManager<local_spec_item> {
    public LocalSpecItemManager(Context context) {
        super(context, local_spec_item.class);
    }

    public List<local_spec_item> queryItem(int itemId, String date) {
        // Requires both Item_id and Spec_date to match exactly; an empty list means no schedule
        // row exists for that product and day.
        return list(Properties.Item_id.eq(itemId), Properties.Spec_date.eq(date));
    }
}
