/*
 * Keeps the order lines of a sheet: lists are written in one transaction, reads come back ordered
 * by sheet_sort, and a sheet's lines are deleted together.
 */
package com.lorrelin.sqllibrary.manager.cyManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.cy_posdetailDao.Properties;
import com.lorrelin.sqllibrary.food_data.cy_posdetail;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 点餐明细 cy_posdetail
 */
public class CyPosDetailManager extends BaseManager<cy_posdetail> {
    public CyPosDetailManager(Context context) {
        super(context, cy_posdetail.class);
    }

    public void insertList(List<cy_posdetail> list) {
        // Rows whose key already exists are replaced rather than rejected.
        dao().insertOrReplaceInTx(list);
    }

    public void deleteBySheetNo(String sheetNo) {
        deleteWhere(Properties.Sheet_no.eq(sheetNo));
    }

    public List<cy_posdetail> queryBySheetNo(String sheetNo) {
        return qb().where(Properties.Sheet_no.eq(sheetNo)).orderAsc(Properties.Sheet_sort).list();
    }

    public cy_posdetail queryBySheetNOAndItemIdAndSort(String sheetNo, int itemId, int sort) {
        // Finds one line by sheet, item and sort position; null when no line matches.
        return first(Properties.Sheet_no.eq(sheetNo), Properties.Item_id.eq(itemId), Properties.Sheet_sort.eq(sort));
    }
}
