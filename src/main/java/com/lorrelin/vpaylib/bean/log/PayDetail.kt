/*
 * Room entity and DAO for the PayDetail table, with one row per payment or refund. Rows are looked
 * up by primary key, by sheetNo, by payNo, or by date, time and sheetNo together, and rows are
 * pruned by date.
 */
package com.lorrelin.vpaylib.bean.log

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

/** 支付组件日志：每次支付/退款一条(表 PayDetail) */
class PayDetail {
    /**
     * With ID 0, Room assigns the next row id on insert. Every other column is nullable text, the
     * amount included.
     */
    @Entity(tableName = "PayDetail")
    data class DetailInfo(
        @PrimaryKey(autoGenerate = true) var ID: Long = 0,
        var date: String? = null,
        var time: String? = null,
        var payWay: String? = null,
        var payType: String? = null,
        var sheetNo: String? = null,
        var payNo: String? = null,
        var tradeNo: String? = null,
        var vPayNo: String? = null,
        var payCode: String? = null,
        var refundNo: String? = null,
        var memo: String? = null,
        var payMoney: String? = null,
        var payStatus: String? = null,
        var endTime: String? = null,
        var finallyEndTime: String? = null
    )

    @Dao
    interface PayDetailDao {
        /**
         * REPLACE overwrites a row whose ID already exists, so inserting an entity read back from
         * the table updates it; the call returns the row id.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insertItem(detailInfo: DetailInfo): Long

        /**
         * Applies the same replace rule to each element; the returned ids follow the input order.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insertItems(detailInfoList: List<@JvmWildcard DetailInfo>): List<Long>

        @Delete
        fun deleteItem(detailInfo: DetailInfo)

        @Update
        fun updateItem(detailInfo: DetailInfo)

        /**
         * Compares as text, so the date strings must share one fixed-width, year-first form for
         * "earlier" to hold. Returns the number of rows removed.
         */
        @Query("delete from PayDetail where date < :date")
        fun deleteBeforeDateLog(date: String?): Int

        /**
         * Each single-row query below returns null when nothing matches and the first row when
         * several do. execSQL runs caller-built SQL whose columns must map onto DetailInfo.
         */
        @Query("select * from PayDetail where ID = :pkValue")
        fun query(pkValue: Long): DetailInfo?

        @Query("select * from PayDetail where date = :date and time = :time and sheetNo = :sheetNo")
        fun queryInfo(date: String?, time: String?, sheetNo: String?): DetailInfo?

        @Query("select * from PayDetail where sheetNo = :sheetNo")
        fun queryInfo(sheetNo: String?): DetailInfo?

        @Query("select * from PayDetail where payNo = :payNo")
        fun queryInfoByPayNo(payNo: String?): DetailInfo?

        @RawQuery
        fun execSQL(query: SupportSQLiteQuery): DetailInfo?
    }
}
