/*
 * Gives raw SQL access to the database that DaoManager's greenDAO session already holds open,
 * fetched again on each read of readableDatabase.
 */
package com.lorrelin.front.util

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.lorrelin.sqllibrary.base.DaoManager

/** 用 SQL 直接读本地库：取 greenDAO 已打开的同一个库 POS.db（名称、版本即 DaoManager 的） */
class DbOpenHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) {
    val readableDatabase: SQLiteDatabase
        get() = DaoManager.getInstance().daoSession.database.rawDatabase as SQLiteDatabase
}
