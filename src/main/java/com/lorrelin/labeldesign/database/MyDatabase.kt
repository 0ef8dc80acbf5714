/*
 * SQLite helper for label templates and their fields. A lazily created process-wide instance on
 * the app context creates both tables at version 1, hands out DAOs bound to itself, and runs
 * grouped writes in a transaction.
 */
package com.lorrelin.labeldesign.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.labeldesign.dao.CustomLabelDao
import com.lorrelin.labeldesign.dao.LabelDetailedDao

/** 标签设计数据库 MyDatabase.db */
class MyDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "MyDatabase.db", null, 1) {

    companion object {
        /**
         * Built on first access from BaseApp.context, so that context must be set beforehand.
         */
        val db: MyDatabase by lazy { MyDatabase(BaseApp.context) }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS CustomLabel (id INTEGER PRIMARY KEY AUTOINCREMENT, labelName TEXT NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL, columnNum INTEGER NOT NULL, isSystem INTEGER NOT NULL, type INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS LabelDetailed (id INTEGER PRIMARY KEY AUTOINCREMENT, labelId INTEGER NOT NULL, labelName TEXT NOT NULL, labelAlias TEXT NOT NULL, x INTEGER NOT NULL, y INTEGER NOT NULL, textSize INTEGER NOT NULL, isSelect INTEGER NOT NULL, barcodeWidth INTEGER NOT NULL, filedName TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun customLabelDao() = CustomLabelDao(this)

    fun labelDetailedDao() = LabelDetailedDao(this)

    /**
     * Commits only if body returns normally. An exception skips setTransactionSuccessful, so
     * endTransaction rolls back and the exception propagates.
     */
    fun runInTransaction(body: () -> Unit) {
        writableDatabase.beginTransaction()
        try {
            body()
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }
}
