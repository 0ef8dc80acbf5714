/*
 * Returns all custom labels straight from the DAO, without filling in their detailed data.
 */
package com.lorrelin.labeldesign.util

import com.lorrelin.labeldesign.database.MyDatabase
import com.lorrelin.labeldesign.entity.CustomLabel

internal suspend fun getCustomLabelDbQuery(): MutableList<CustomLabel>? {
    return MyDatabase.db.customLabelDao().getAll()
}
