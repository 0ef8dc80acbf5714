/*
 * Loads the bare label list on the IO dispatcher and passes it to onQuery, replacing null with an
 * empty list; exceptions are printed and passed to error.
 */
package com.lorrelin.labeldesign.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun CustomLabelUtil.getCustomLabelLaunch() {
    try {
        val ret = withContext(Dispatchers.IO) {
            getCustomLabelDbQuery()
        }
        listener?.onQuery(ret ?: emptyList())
    } catch (e: Exception) {
        e.printStackTrace()
        error(e.message.toString())
    }
}
