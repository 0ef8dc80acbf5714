/*
 * Saves and loads whole text files in filesDir by file name, both in UTF-8. saveFile replaces any
 * existing content and turns every exception into a logged false. readFile can still throw if
 * reading an existing file fails.
 */
package com.lorrelin.corelibrary.util

import android.content.Context
import java.io.File

/** 页面间传递大数据：把内容存到应用私有目录的文件里，只传文件名 */
object FileSaveUtil {

    fun saveFile(content: String, fileName: String, context: Context): Boolean =
        try {
            File(context.filesDir, fileName).writeText(content)
            true
        } catch (e: Exception) {
            MyLog.e("文件保存失败：${e.message}")
            false
        }

    /** 文件不存在时返回 "" */
    fun readFile(fileName: String, context: Context): String {
        val file = File(context.filesDir, fileName)
        return if (file.isFile) file.readText() else ""
    }
}
