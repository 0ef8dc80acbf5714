/*
 * Opens a SQLite database that has one table of match logs at schema version 1, through a lazily
 * created singleton that also owns the table's DAO. copyDB copies the database file into the SDK
 * directory when the source exists, and it overwrites an earlier copy only when force is true.
 */
package cn.calmebex.yoyolib.data.db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import cn.calmebex.yoyolib.utils.PathConstant
import com.blankj.utilcode.util.FileUtils
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.logI

/** SDK 本地库 yoyo.db（识别日志） */
class AppDatabase private constructor() : SQLiteOpenHelper(App.INSTANCE, NAME, null, 1) {

    val logMatchInfoDao = LogMatchInfoDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, image_md5 TEXT, " +
                "sku_code TEXT, choose_result_type INTEGER, filename TEXT, json TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        const val NAME = "yoyo.db"
        const val TABLE = "log_match_info"

        private var database: AppDatabase? = null

        /**
         * Synchronized so that concurrent first calls create a single helper.
         */
        @Synchronized
        fun getInstance(): AppDatabase = database ?: AppDatabase().also { database = it }

        /** 把库备份到 SDK 目录（force 时覆盖已有备份） */
        fun copyDB(force: Boolean) {
            val src = App.INSTANCE.getDatabasePath(NAME)
            val dest = PathConstant.path + "db/" + NAME
            // For example, force false with a copy already at dest skips; force true copies again;
            // a missing source always skips.
            if (src.exists() && (force || !FileUtils.isFileExists(dest))) {
                logI("数据库>>备份 ${FileUtils.copy(src.absolutePath, dest)}")
            }
        }
    }
}
