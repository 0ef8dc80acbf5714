/*
 * Reads and writes label field rows keyed by the parent labelId. loadAllById maps cursor columns
 * by position, insert writes a batch, and deleteById removes every field of one label.
 */
package com.lorrelin.labeldesign.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.lorrelin.labeldesign.database.MyDatabase
import com.lorrelin.labeldesign.entity.LabelDetailed

/** 标签字段表 */
class LabelDetailedDao(private val helper: MyDatabase) {

    fun loadAllById(labelId: Int): MutableList<LabelDetailed> {
        val list = ArrayList<LabelDetailed>()
        helper.readableDatabase.rawQuery("SELECT * FROM LabelDetailed WHERE labelId = ?", arrayOf(labelId.toString())).use { c ->
            while (c.moveToNext()) {
                // Indices follow the LabelDetailed column order in MyDatabase, and isSelect is
                // stored as 0 or 1.
                list.add(LabelDetailed(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7) == 1, c.getInt(8), c.getString(9)))
            }
        }
        return list
    }

    // 主键相同则替换
    fun insert(list: List<LabelDetailed>?): List<Long> = list?.map {
        // Each row yields its row id, or -1 if that insert failed, and a null list yields an empty
        // list.
        helper.writableDatabase.insertWithOnConflict("LabelDetailed", null, ContentValues().apply {
            // An id of 0 is omitted so that SQLite assigns a new key.
            if (it.id != 0) put("id", it.id)
            put("labelId", it.labelId); put("labelName", it.labelName); put("labelAlias", it.labelAlias)
            put("x", it.x); put("y", it.y); put("textSize", it.textSize); put("isSelect", if (it.isSelect) 1 else 0)
            put("barcodeWidth", it.barcodeWidth); put("filedName", it.filedName)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    } ?: emptyList()

    fun deleteById(labelId: Int) {
        helper.writableDatabase.delete("LabelDetailed", "labelId = ?", arrayOf(labelId.toString()))
    }
}
