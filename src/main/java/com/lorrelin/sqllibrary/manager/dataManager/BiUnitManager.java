/*
 * Looks up unit rows by Unit_id, either as one row or as every row sharing that id.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_unitDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_unit;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 单位 bi_unit
 */
public class BiUnitManager extends BaseManager<bi_unit> {
    public BiUnitManager(Context context) {
        super(context, bi_unit.class);
    }

    public bi_unit queryByUnit(int unitId) {
        return first(Properties.Unit_id.eq(unitId));
    }

    /**
     * Same condition as queryByUnit, but returns all matching rows in a list.
     */
    public List<bi_unit> queryByUnitId(int unitId) {
        return list(Properties.Unit_id.eq(unitId));
    }
}
