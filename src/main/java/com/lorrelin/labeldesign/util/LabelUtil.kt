/*
 * Synchronously loads a template's fields and keeps only the selected ones; it is static for Java
 * callers.
 */
package com.lorrelin.labeldesign.util

import com.lorrelin.labeldesign.database.MyDatabase
import com.lorrelin.labeldesign.entity.LabelDetailed

object LabelUtil {

    /** 餐饮标签模板中勾选的字段 */
    @JvmStatic
    fun getCYLabelDetailedJava(labelId: Int): List<LabelDetailed>? =
        MyDatabase.db.labelDetailedDao().loadAllById(labelId).filter { it.isSelect }
}
