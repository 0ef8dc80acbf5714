package com.lorrelin.front.util

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.lorrelin.sqllibrary.dao.db.DaoMaster

/** 用 SQL 直接读本地库（与 greenDAO 同一个库 POS.db、同一版本；新库时由 DaoMaster 建表） */
class DbOpenHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    DaoMaster.OpenHelper(context, name, factory)
