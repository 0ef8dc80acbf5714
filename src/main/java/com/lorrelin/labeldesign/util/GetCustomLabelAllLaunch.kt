/*
 * Loads all labels with their details on the IO dispatcher and gives them to onQueryAll, with an
 * empty list standing in for null; exceptions are printed and passed to error.
 */
package com.lorrelin.labeldesign.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun CustomLabelUtil.getCustomLabelAllLaunch() {
    try {
        val ret = withContext(Dispatchers.IO) {
            getCustomLabelAllDbQuery()
        }
        listener?.onQueryAll(ret ?: emptyList())
    } catch (e: Exception) {
        e.printStackTrace()
        error(e.message.toString())
    }
}
