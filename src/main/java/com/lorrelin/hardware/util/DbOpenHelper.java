/*
 * Opens the database by name without owning its schema.
 */
package com.lorrelin.hardware.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 直接查询 POS.db（表由 greenDAO 建立）
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Empty on purpose: tables are created elsewhere, so a new database gets no tables from this
     * helper.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * No migration runs here; a version change leaves the tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
