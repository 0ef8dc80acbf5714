/*
 * Saves an edited custom label and rewrites its detail rows in one IO transaction, notifying no
 * listener; failures reach util.error.
 */
package com.lorrelin.labeldesign.util

import com.lorrelin.labeldesign.database.MyDatabase
import com.lorrelin.labeldesign.entity.CustomLabel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomLabelUtil.updateCustomLabelDetail(
    customLabel: CustomLabel,
    util: CustomLabelUtil
) {
    try {
        withContext(Dispatchers.IO) {
            MyDatabase.db.run {
                // Replaces all detail rows of the label with its current data
                runInTransaction {
                    customLabelDao().update(customLabel)
                    // Delete precedes insert so the rewritten set is exactly customLabel.data; an
                    // exception rolls back the update and deletion too.
                    labelDetailedDao().deleteById(customLabel.id)
                    labelDetailedDao().insert(customLabel.data)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        util.error(e.message.toString())
    }
}
