/*
 * Loads one label's detail rows off the main thread and passes them to the receiver's listener;
 * failures go to util.error.
 */
package com.lorrelin.labeldesign.util

import com.lorrelin.labeldesign.contact.DataOperationListener
import com.lorrelin.labeldesign.database.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomLabelUtil.getLabelDetailed(labelId: Int, util: CustomLabelUtil) {
    try {
        val loadById = withContext(Dispatchers.IO) {
            MyDatabase.db.labelDetailedDao().loadAllById(labelId)
        }
        // Null results arrive as an empty list; with no listener they are dropped.
        listener?.onLoadAllById(loadById ?: emptyList())
    } catch (e: Exception) {
        e.printStackTrace()
        util.error(e.message.toString())
    }
}
