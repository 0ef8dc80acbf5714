/*
 * Stores each LogMatchInfo as a row whose json column holds the whole object, with four of its
 * fields also copied to columns used for filtering. Reads fetch only id and json, rebuild the
 * object with Gson and overwrite its id from the row. Updates match on image_md5, so every row
 * sharing that md5 receives the same values.
 */
package cn.calmebex.yoyolib.data.db

import android.content.ContentValues
import android.database.Cursor
import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.ui.common.enums.MarkTypeEnum

/** log_match_info 表的读写：常用列单独存，整条记录另存为 json */
class LogMatchInfoDao(private val db: AppDatabase) {

    fun insert(info: LogMatchInfo) {
        // insert returns the new row id, or -1 on failure; the json was built before this, so it
        // still holds the earlier id.
        info.id = db.writableDatabase.insert(AppDatabase.TABLE, null, values(info))
    }

    /** 按图片 md5 更新（标记、学习） */
    fun update(info: LogMatchInfo): Int =
        db.writableDatabase.update(AppDatabase.TABLE, values(info), "image_md5 = ?", arrayOf(info.image_md5))

    fun findByMd5(md5: String): LogMatchInfo? =
        query("image_md5 = ?", arrayOf(md5)).firstOrNull()

    fun reIdentifyLogMatchInfo(type: Int, md5: String) {
        // Does nothing if the md5 is absent; when several rows match, the first by id is changed
        // and update then writes it over all of them.
        findByMd5(md5)?.let {
            it.choose_result_type = type
            update(it)
        }
    }

    fun updateLogMatchInfo(md5: String, output: String) {
        findByMd5(md5)?.let {
            it.output = output
            update(it)
        }
    }

    fun findBySku(sku: String): List<LogMatchInfo> = query("sku_code = ?", arrayOf(sku))

    /** 学习模式标记过的日志 */
    fun getLearnLogInfoV2(): List<LogMatchInfo> =
        query("choose_result_type = ?", arrayOf(MarkTypeEnum.MarkStudyModel.code.toString()))

    fun count(): Int = db.readableDatabase.rawQuery("SELECT COUNT(*) FROM ${AppDatabase.TABLE}", null).use {
        if (it.moveToFirst()) it.getInt(0) else 0
    }

    /** 删掉最早的 n 条 */
    fun deleteOldest(n: Int) {
        // Removes the n lowest ids, which are the earliest inserts because AUTOINCREMENT only
        // grows: with ids 4 to 10 and n = 3, rows 4, 5 and 6 go.
        db.writableDatabase.execSQL(
            "DELETE FROM ${AppDatabase.TABLE} WHERE id IN (SELECT id FROM ${AppDatabase.TABLE} ORDER BY id LIMIT ?)",
            arrayOf<Any>(n)
        )
    }

    private fun query(where: String, args: Array<String>): List<LogMatchInfo> =
        db.readableDatabase.query(AppDatabase.TABLE, arrayOf("id", "json"), where, args, null, null, "id").use { read(it) }

    private fun read(c: Cursor): List<LogMatchInfo> {
        val list = mutableListOf<LogMatchInfo>()
        while (c.moveToNext()) {
            // The id column replaces the id inside json, which can be stale after insert.
            list += GsonUtils.fromJson(c.getString(1), LogMatchInfo::class.java).apply { id = c.getLong(0) }
        }
        return list
    }

    private fun values(info: LogMatchInfo) = ContentValues().apply {
        put("image_md5", info.image_md5)
        put("sku_code", info.sku_code)
        put("choose_result_type", info.choose_result_type)
        put("filename", info.filename)
        put("json", GsonUtils.toJson(info))
    }
}
