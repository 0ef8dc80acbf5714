/*
 * Gives access to cy_flavor_item rows only through the inherited helpers, with no queries of its
 * own.
 */
package com.lorrelin.sqllibrary.manager.cyManager;

import android.content.Context;

import com.lorrelin.sqllibrary.food_data.cy_flavor_item;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 口味明细 cy_flavor_item
 */
public class FlavorItemManager extends BaseManager<cy_flavor_item> {
    public FlavorItemManager(Context context) {
        super(context, cy_flavor_item.class);
    }
}
