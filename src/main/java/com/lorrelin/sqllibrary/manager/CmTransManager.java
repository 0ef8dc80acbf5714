/*
 * Wraps the cm_trans table; deleting a table's row is how a caller forces that table to be fully
 * downloaded again.
 */
package com.lorrelin.sqllibrary.manager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.cm_transDao.Properties;
import com.lorrelin.sqllibrary.data.cm_trans;

/**
 * 数据下载流水 cm_trans：每张表的下载记录，删除后该表重新全量下载
 */
public class CmTransManager extends BaseManager<cm_trans> {
    public CmTransManager(Context context) {
        super(context, cm_trans.class);
    }

    /** 删除表table的下载记录 */
    public void delCmTable(String table) {
        deleteWhere(Properties.Table_name.eq(table));
    }
}
