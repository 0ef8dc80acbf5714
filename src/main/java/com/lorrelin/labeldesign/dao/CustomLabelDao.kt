/*
 * Reads and writes the CustomLabel table through the shared helper. query maps each cursor row to
 * a CustomLabel by column order, and values builds the row for insert and update. Single lookups
 * return the first match or null.
 */
package com.lorrelin.labeldesign.dao

import android.content.ContentValues
import android.database.Cursor
import com.lorrelin.labeldesign.database.MyDatabase
import com.lorrelin.labeldesign.entity.CustomLabel

/** 标签模板表 */
class CustomLabelDao(private val helper: MyDatabase) {

    private fun query(sql: String, vararg args: String): MutableList<CustomLabel> {
        val list = ArrayList<CustomLabel>()
        helper.readableDatabase.rawQuery(sql, args).use { c: Cursor ->
            while (c.moveToNext()) {
                // Columns are read by index, so this follows the CREATE TABLE order in MyDatabase.
                // isSystem is stored as 0 or 1.
                list.add(CustomLabel(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5) == 1, c.getInt(6)))
            }
        }
        return list
    }

    /**
     * id is left out so that inserts get an autoincrement key and updates never change it.
     */
    private fun values(l: CustomLabel) = ContentValues().apply {
        put("labelName", l.labelName); put("width", l.width); put("height", l.height)
        put("columnNum", l.columnNum); put("isSystem", if (l.isSystem) 1 else 0); put("type", l.type)
    }

    fun getAll(): MutableList<CustomLabel>? = query("SELECT * FROM CustomLabel")

    fun findById(id: Int): CustomLabel? = query("SELECT * FROM CustomLabel WHERE id = ?", id.toString()).firstOrNull()

    /**
     * The schema does not make names unique, so with duplicates the first returned row wins.
     */
    fun findByName(name: String): CustomLabel? = query("SELECT * FROM CustomLabel WHERE labelName = ?", name).firstOrNull()

    fun insert(label: CustomLabel): Long = helper.writableDatabase.insert("CustomLabel", null, values(label))

    fun update(label: CustomLabel): Int =
        helper.writableDatabase.update("CustomLabel", values(label), "id = ?", arrayOf(label.id.toString()))

    fun delete(label: CustomLabel): Int =
        helper.writableDatabase.delete("CustomLabel", "id = ?", arrayOf(label.id.toString()))
}
