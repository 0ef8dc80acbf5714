/*
 * Looks up flavors in cy_flavor; queryById returns the first row with the given flavor id, or null
 * when none exists.
 */
package com.lorrelin.sqllibrary.manager.cyManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.cy_flavorDao.Properties;
import com.lorrelin.sqllibrary.food_data.cy_flavor;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 口味 cy_flavor
 */
public class FlavorManager extends BaseManager<cy_flavor> {
    public FlavorManager(Context context) {
        super(context, cy_flavor.class);
    }

    public cy_flavor queryById(int flavorId) {
        return first(Properties.Flavor_id.eq(flavorId));
    }
}
