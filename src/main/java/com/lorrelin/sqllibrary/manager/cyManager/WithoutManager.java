/*
 * Reads dietary restrictions from cy_without for one item; getCyWithout returns all rows with that
 * item id, and an empty list when there are none.
 */
package com.lorrelin.sqllibrary.manager.cyManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.cy_withoutDao.Properties;
import com.lorrelin.sqllibrary.food_data.cy_without;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 忌口 cy_without
 */
public class WithoutManager extends BaseManager<cy_without> {
    public WithoutManager(Context context) {
        super(context, cy_without.class);
    }

    public List<cy_without> getCyWithout(int itemId) {
        return list(Properties.Item_id.eq(itemId));
    }
}
