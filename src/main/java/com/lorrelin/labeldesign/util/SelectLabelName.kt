/*
 * Reports to the callback whether a custom label named labelName is stored, querying off the main
 * thread; errors go to util.error.
 */
package com.lorrelin.labeldesign.util

import com.lorrelin.labeldesign.database.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomLabelUtil.selectLabelName(
    labelName: String,
    listener: (Boolean) -> Unit,
    util: CustomLabelUtil
) {
    try {
        val find = withContext(Dispatchers.IO) {
            MyDatabase.db.run {
                var find = true
                // The initial true is replaced by the query result; a throw skips the callback
                // entirely.
                runInTransaction { find = (customLabelDao().findByName(labelName) != null) }
                find
            }
        }
        listener.invoke(find)
    } catch (e: Exception) {
        e.printStackTrace()
        util.error(e.message.toString())
    }
}
