/*
 * Stores the flavor and cooking-method rows attached to an order, keyed by sheet number, and reads
 * or clears them for a whole sheet or for one order line.
 */
package com.lorrelin.sqllibrary.manager.cyManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.cy_posdetail_kwzfDao.Properties;
import com.lorrelin.sqllibrary.food_data.cy_posdetail_kwzf;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 点餐口味做法 cy_posdetail_kwzf
 */
public class CyPosDetailKwzfManager extends BaseManager<cy_posdetail_kwzf> {
    public CyPosDetailKwzfManager(Context context) {
        super(context, cy_posdetail_kwzf.class);
    }

    public void insertList(List<cy_posdetail_kwzf> list) {
        // All rows are written in one transaction; rows with an existing key are replaced.
        dao().insertOrReplaceInTx(list);
    }

    public void deleteBySheetNo(String sheetNo) {
        deleteWhere(Properties.Sheet_no.eq(sheetNo));
    }

    public List<cy_posdetail_kwzf> queryBySheetNo(String sheetNo) {
        return list(Properties.Sheet_no.eq(sheetNo));
    }

    public List<cy_posdetail_kwzf> queryBySheetNoAndID(String sheetNo, int sort, int itemId) {
        // Narrows the result to one order line by sheet number, sort position and item id.
        return list(Properties.Sheet_no.eq(sheetNo), Properties.Sheet_sort.eq(sort), Properties.Item_id.eq(itemId));
    }
}
