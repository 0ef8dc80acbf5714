package com.lorrelin.setting.util

import com.lorrelin.corelibrary.base.BaseApp
import java.io.File

/** 数据导出 */
object ExportDataUtil {
    /** 导出文件所在目录（VD.zip 在此） */
    fun getOutPath(): String = File(BaseApp.context.getExternalFilesDir(null), "export").apply { mkdirs() }.path
}
