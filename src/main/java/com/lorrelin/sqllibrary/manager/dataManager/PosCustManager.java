/*
 * Stores the rows linking a sale sheet to related sheet numbers, and reads or deletes them by
 * Sheet_no.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.pos_custDao.Properties;
import com.lorrelin.sqllibrary.data.pos.up.pos_cust;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 销售主子单号关联 pos_cust
 */
public class PosCustManager extends BaseManager<pos_cust> {
    public PosCustManager(Context context) {
        super(context, pos_cust.class);
    }

    public void insertPosCust(List<pos_cust> list) {
        // A null list is ignored; rows with an existing key are replaced rather than duplicated,
        // all in one transaction.
        if (list != null) dao().insertOrReplaceInTx(list);
    }

    public void deleteBySheetNo(String sheetNo) {
        deleteWhere(Properties.Sheet_no.eq(sheetNo));
    }

    public List<pos_cust> queryBySheetNo(String sheetNo) {
        return list(Properties.Sheet_no.eq(sheetNo));
    }
}
