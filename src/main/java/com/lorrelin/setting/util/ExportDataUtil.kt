/*
 * Builds the backup archive. exportData zips the local database file and the regular files in the
 * log directory into VD.zip in the export folder under the app's external files directory. It
 * overwrites any earlier archive and returns that file.
 */
package com.lorrelin.setting.util

import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.util.LogSaveUtil
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** 数据导出 */
object ExportDataUtil {
    /** 导出文件所在目录（VD.zip 在此） */
    fun getOutPath(): String = File(BaseApp.context.getExternalFilesDir(null), "export").apply { mkdirs() }.path

    /** 数据备份：本机数据库和操作日志打包成 VD.zip */
    fun exportData(): File {
        // listFiles is null when the log directory is missing, giving an empty list; the isFile
        // filter below drops subdirectories and a database file that does not exist.
        val files = listOf(BaseApp.context.getDatabasePath(DaoManager.DB_NAME)) + (File(LogSaveUtil.PATH).listFiles()?.toList() ?: listOf())
        val zip = File(getOutPath(), "VD.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            files.filter { it.isFile }.forEach { f ->
                out.putNextEntry(ZipEntry(f.name))
                // Each input stream is closed after copying, while the zip stream stays open for
                // the next entry.
                f.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        return zip
    }
}
