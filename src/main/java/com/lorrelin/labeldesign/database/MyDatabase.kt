package com.lorrelin.labeldesign.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.labeldesign.dao.LabelDetailedDao

/** 标签设计数据库 MyDatabase.db */
class MyDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "MyDatabase.db", null, 1) {

    companion object {
        val db: MyDatabase by lazy { MyDatabase(BaseApp.context) }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS LabelDetailed (id INTEGER PRIMARY KEY AUTOINCREMENT, labelId INTEGER NOT NULL, labelName TEXT NOT NULL, labelAlias TEXT NOT NULL, x INTEGER NOT NULL, y INTEGER NOT NULL, textSize INTEGER NOT NULL, isSelect INTEGER NOT NULL, columnNum INTEGER NOT NULL, filedName TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun labelDetailedDao() = LabelDetailedDao(this)
}
