/*
 * Stores, reads and deletes the component rows of sale lines, grouped by Sheet_no.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.pos_detail_moreDao.Properties;
import com.lorrelin.sqllibrary.data.pos.up.pos_detail_more;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 销售明细组成 pos_detail_more
 */
public class PosDetailMoreManager extends BaseManager<pos_detail_more> {
    public PosDetailMoreManager(Context context) {
        super(context, pos_detail_more.class);
    }

    public void insertDetailMores(List<pos_detail_more> list) {
        // A null list is skipped; otherwise rows are inserted or replaced in a single transaction.
        if (list != null) dao().insertOrReplaceInTx(list);
    }

    public void deleteBySheetNo(String sheetNo) {
        // Removes every component row of the sheet, matching on Sheet_no only.
        deleteWhere(Properties.Sheet_no.eq(sheetNo));
    }

    public List<pos_detail_more> queryBySheetNo(String sheetNo) {
        return list(Properties.Sheet_no.eq(sheetNo));
    }
}
