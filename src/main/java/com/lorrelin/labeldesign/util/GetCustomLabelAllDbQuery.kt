/*
 * Loads all custom labels and fills each one's data with the detailed rows loaded by its id;
 * returns null if the label query returns null.
 */
package com.lorrelin.labeldesign.util

import com.lorrelin.labeldesign.database.MyDatabase
import com.lorrelin.labeldesign.entity.CustomLabel

internal suspend fun getCustomLabelAllDbQuery(): MutableList<CustomLabel>? {
    val db = MyDatabase.db
    db.customLabelDao().getAll()?.let { ret ->
        ret.forEach {
            it.run {
                db.labelDetailedDao().loadAllById(id).let { ret2 ->
                    data = ret2
                }
            }
        }
        return ret
    }
    return null
}
