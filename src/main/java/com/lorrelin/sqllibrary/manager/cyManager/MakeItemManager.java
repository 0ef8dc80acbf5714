/*
 * Lists the cooking methods linked to an item in cy_makeitem; an item with no links gives an empty
 * list, not null.
 */
package com.lorrelin.sqllibrary.manager.cyManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.cy_makeitemDao.Properties;
import com.lorrelin.sqllibrary.food_data.cy_makeitem;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 商品做法 cy_makeitem
 */
public class MakeItemManager extends BaseManager<cy_makeitem> {
    public MakeItemManager(Context context) {
        super(context, cy_makeitem.class);
    }

    public List<cy_makeitem> queryItem(int itemId) {
        return list(Properties.Item_id.eq(itemId));
    }
}
