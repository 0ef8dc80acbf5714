package com.lorrelin.labeldesign.util

import com.lorrelin.labeldesign.database.MyDatabase
import com.lorrelin.labeldesign.entity.CustomLabel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomLabelUtil.updateCustomLabel(
    customLabel: CustomLabel,
    util: CustomLabelUtil
) {
    try {
        val update = withContext(Dispatchers.IO) {
            MyDatabase.db.run {
                // If the transaction throws, this -1 is never read, because the catch runs instead
                // of onUpdate.
                var update = -1
                runInTransaction {
                    customLabelDao().update(customLabel)
                    // The label's old detail rows give way to its current data. Counts what insert
                    // returns for customLabel.data, so onUpdate gets the number of detail rows
                    // written, not updated label rows.
                    labelDetailedDao().deleteById(customLabel.id)
                    update = labelDetailedDao().insert(customLabel.data).count()
                }
                update
            }
        }
        listener?.onUpdate(update)
    } catch (e: Exception) {
        e.printStackTrace()
        util.error(e.message.toString())
    }
}
