/*
 * Room entity and DAO for the log table, which only receives inserts.
 */
package com.lorrelin.vpaylib.bean.log

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey

/** 威支付操作日志(表 log) */
class VLog {
    /**
     * date is non-null and defaults to empty, so the insert binds it as text with no null check.
     */
    @Entity(tableName = "log")
    data class Log(
        @PrimaryKey(autoGenerate = true) var ID: Long = 0,
        var date: String = "",
        var content: String? = null,
        var operator: String? = null,
        var vpayNo: String? = null,
        var jh: String? = null,
        var branchNo: String? = null,
        var memo: String? = null
    )

    @Dao
    interface VLogDao {
        /**
         * With no conflict strategy Room uses ABORT, so a clashing row throws instead of
         * replacing.
         */
        @Insert
        fun insertItem(log: Log): Long
    }
}
