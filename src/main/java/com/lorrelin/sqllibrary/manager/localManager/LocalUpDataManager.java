/*
 * Queues up_data rows for upload keyed by sheet number. Inserting replaces any row with the same
 * sheet number, and deleteBySheetNo removes the row.
 */
package com.lorrelin.sqllibrary.manager.localManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.up_dataDao.Properties;
import com.lorrelin.sqllibrary.data.local.hisense.up_data;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 海信待上传数据 up_data
 */
public class LocalUpDataManager extends BaseManager<up_data> {
    public LocalUpDataManager(Context context) {
        super(context, up_data.class);
    }

    public void insertUpData(up_data data) {
        // Clearing the same SheetNo first keeps one pending row per sheet, so re-queuing a sheet
        // replaces its earlier data.
        deleteWhere(Properties.SheetNo.eq(data.getSheetNo()));
        dao().insert(data);
    }

    public void deleteBySheetNo(String sheetNo) {
        deleteWhere(Properties.SheetNo.eq(sheetNo));
    }
}
