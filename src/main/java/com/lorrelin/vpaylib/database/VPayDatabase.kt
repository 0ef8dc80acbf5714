/*
 * Single Room database vpay.db, holding the log table and the PayDetail table.
 */
package com.lorrelin.vpaylib.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lorrelin.vpaylib.base.VPayAPP
import com.lorrelin.vpaylib.bean.log.PayDetail
import com.lorrelin.vpaylib.bean.log.VLog

/** 威支付本地日志库(vpay.db)：操作日志 log 与支付明细 PayDetail */
@Database(entities = [VLog.Log::class, PayDetail.DetailInfo::class], version = 2)
abstract class VPayDatabase : RoomDatabase() {
    abstract fun VLogDao(): VLog.VLogDao

    abstract fun PayDetailDao(): PayDetail.PayDetailDao

    companion object {
        @Volatile
        private var instance: VPayDatabase? = null

        @JvmStatic
        fun getInstance(): VPayDatabase? = instance ?: synchronized(this) {
            instance ?: VPayAPP.getContext()?.let {
                // No migration is given, so a schema version change drops and recreates the tables
                // and loses the stored logs.
                Room.databaseBuilder(it, VPayDatabase::class.java, "vpay.db").fallbackToDestructiveMigration().build()
            }.also { instance = it }
        }
    }
}
