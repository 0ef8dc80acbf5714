/*
 * Looks up one label with its details on the IO dispatcher and passes the result, which may be
 * null, to onFindById; exceptions are printed and passed to error.
 */
package com.lorrelin.labeldesign.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun CustomLabelUtil.getCustomLabelByIdLaunch(labelId: Int) {
    try {
        val ret = withContext(Dispatchers.IO) {
            getCustomLabelByIdDbQuery(labelId)
        }
        listener?.onFindById(ret)
    } catch (e: Exception) {
        e.printStackTrace()
        error(e.message.toString())
    }
}
