/*
 * Runs a one-time database step after a schema version upgrade. When the old version is non-zero,
 * below the new one and below 44, it checks three item tables and calls delCmTable on each one
 * that has no rows. Errors from the table checks are caught and logged rather than thrown.
 */
package com.lorrelin.sqllibrary.util

import android.database.Cursor
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.sqllibrary.base.DaoManager

object SqlUpDataUtil {

    /**
     * 数据库变更
     *
     */
    fun upDataSqlData(){

        LogSaveUtil.save(LogMessage("0", "SqlUpDataUtil--restoreCyItemInfo: Parameters.oldSqlVersion::${Parameters.oldSqlVersion}---Parameters.newSqlVersion::${Parameters.newSqlVersion}"));
        //数据库升级
        if (Parameters.oldSqlVersion!=0&&Parameters.newSqlVersion!=0&&Parameters.oldSqlVersion<Parameters.newSqlVersion){
            LogSaveUtil.save(LogMessage("0", "SqlUpDataUtil--restoreCyItemInfo:---Parameters.newSqlVersion::${Parameters.newSqlVersion}"));

            // Only upgrades that start below version 44 run the item-table check; e.g. 43 to 45
            // runs it, 44 to 45 does not, and the step is skipped whenever either version is 0.
            if (Parameters.oldSqlVersion<44){
                restoreCyItemInfo()
            }

        }
    }

    /**
     * 商品相关表为空时删除对应表
     */
    private fun restoreCyItemInfo() {
        try {
            LogSaveUtil.save(LogMessage("0", "SqlUpDataUtil--restoreCyItemInfo: del"));

            // Each table is checked by its own call with its own catch, so a failure on
            // cy_iteminfo still lets bi_item and bi_branchitem_detail be checked.
            judgeTableWhetherNullAndDelCmTrans("cy_iteminfo")
            judgeTableWhetherNullAndDelCmTrans("bi_item")
            judgeTableWhetherNullAndDelCmTrans("bi_branchitem_detail")

        } catch (e: Exception) {
            LogSaveUtil.save(LogMessage("0", "SqlUpDataUtil--restoreCyItemInfo: ${e.message}"));

            e.printStackTrace()

        }
    }

    /**
     * 判断对应表是否有数据，如无数据则执行CmTrans删除指定表名
     */
    private fun judgeTableWhetherNullAndDelCmTrans(table: String) {
        try {
            // Selects every row only to read cursor.count; a table with zero rows leads to
            // delCmTable being called with that table name.
            val cursor: Cursor = DaoManager.getInstance().getDaoSession().database.rawQuery(
                "select *" + " from " + table + " ",
                arrayOf()
            )
            LogSaveUtil.save(LogMessage("0", "SqlUpDataUtil--restoreCyItemInfo: cursor.count：${cursor.count}----"));
            if (cursor.count == 0) {
                DaoUtils.getmTransManager().delCmTable(table)
                LogSaveUtil.save(LogMessage("0", "SqlUpDataUtil--restoreCyItemInfo: 删除数据：${table}----"));


            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
            LogSaveUtil.save(LogMessage("0", "SqlUpDataUtil--restoreCyItemInfo: 删除数据：${table}----失败：${e.message}"));
        }
    }
}
