/*
 * Holds one order header per sheet number: insertMaster writes or replaces it, queryBySheetNo
 * finds it and deleteBySheetNo removes it.
 */
package com.lorrelin.sqllibrary.manager.cyManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.cy_posmasterDao.Properties;
import com.lorrelin.sqllibrary.food_data.cy_posmaster;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 点餐主表 cy_posmaster
 */
public class CyPosMasterManager extends BaseManager<cy_posmaster> {
    public CyPosMasterManager(Context context) {
        super(context, cy_posmaster.class);
    }

    public void insertMaster(cy_posmaster master) {
        // insertOrReplace overwrites a header that conflicts on key instead of failing.
        dao().insertOrReplace(master);
    }

    public void deleteBySheetNo(String sheetNo) {
        deleteWhere(Properties.Sheet_no.eq(sheetNo));
    }

    public cy_posmaster queryBySheetNo(String sheetNo) {
        return first(Properties.Sheet_no.eq(sheetNo));
    }
}
