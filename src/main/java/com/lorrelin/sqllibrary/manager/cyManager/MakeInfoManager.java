/*
 * Looks up cooking methods in cy_makeinfo; queryMakeId returns the first row with the given make
 * id, or null when it is absent.
 */
package com.lorrelin.sqllibrary.manager.cyManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.cy_makeinfoDao.Properties;
import com.lorrelin.sqllibrary.food_data.cy_makeinfo;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 做法 cy_makeinfo
 */
public class MakeInfoManager extends BaseManager<cy_makeinfo> {
    public MakeInfoManager(Context context) {
        super(context, cy_makeinfo.class);
    }

    public cy_makeinfo queryMakeId(int makeId) {
        return first(Properties.Make_id.eq(makeId));
    }
}
