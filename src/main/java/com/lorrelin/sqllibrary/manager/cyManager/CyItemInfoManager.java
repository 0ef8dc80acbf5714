/*
 * Reads dish records from cy_iteminfo; queryByItemId returns the first row with that item id, or
 * null when there is none.
 */
package com.lorrelin.sqllibrary.manager.cyManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.cy_iteminfoDao.Properties;
import com.lorrelin.sqllibrary.food_data.cy_iteminfo;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 菜品信息 cy_iteminfo
 */
public class CyItemInfoManager extends BaseManager<cy_iteminfo> {
    public CyItemInfoManager(Context context) {
        super(context, cy_iteminfo.class);
    }

    public cy_iteminfo queryByItemId(int itemId) {
        return first(Properties.Item_id.eq(itemId));
    }
}
