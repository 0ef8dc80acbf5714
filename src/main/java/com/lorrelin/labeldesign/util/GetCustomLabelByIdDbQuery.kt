/*
 * Finds one custom label by id and attaches its detailed rows as data, returning that same object,
 * or null when findById returns null.
 */
package com.lorrelin.labeldesign.util

import com.lorrelin.labeldesign.database.MyDatabase
import com.lorrelin.labeldesign.entity.CustomLabel

internal suspend fun getCustomLabelByIdDbQuery(labelId: Int): CustomLabel? {
    val db = MyDatabase.db
    db.customLabelDao().findById(labelId)?.run {
        db.labelDetailedDao().loadAllById(labelId).let {
            data = it
        }
        return this
    }
    return null
}
