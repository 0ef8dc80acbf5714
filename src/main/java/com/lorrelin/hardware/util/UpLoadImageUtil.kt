/*
 * Copies a picture into the app's cache/upload folder before upload and deletes such files
 * afterwards; one shared instance.
 */
package com.lorrelin.hardware.util

import android.content.Context
import java.io.File

/** 上传前把选中的图片复制到本应用目录；失败返回空串 */
class UpLoadImageUtil private constructor() {
    companion object {
        private val instance = UpLoadImageUtil()
        fun getInstance() = instance
    }

    fun getCopyFile(context: Context, path: String): String = try {
        val src = File(path)
        val dir = File(context.cacheDir, "upload").apply { mkdirs() }
        // Keeps the source file name and overwrites an existing file with that name.
        src.copyTo(File(dir, src.name), true).path
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    fun deleteFile(path: String) {
        // Empty paths from failed copies are skipped.
        if (path.isNotEmpty()) File(path).delete()
    }
}
