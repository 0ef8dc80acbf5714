package com.lorrelin.corelibrary.util

import java.io.File

/**
 * Null-safe check for a regular file, plus a recursive delete that returns false if anything
 * remained.
 */
object FileUtil {

    fun isFile(path: String?): Boolean = path != null && File(path).isFile

    /** 删除目录及其中所有文件 */
    fun deleteDirectory(file: File): Boolean = file.deleteRecursively()
}
