/*
 * Runs deleteCustomLabelLambda on the IO dispatcher, then hands its integer result to the
 * listener, if one is set.
 */
package com.lorrelin.labeldesign.util

import com.lorrelin.labeldesign.entity.CustomLabel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun CustomLabelUtil.deleteCustomLabelLaunch(customLabel: CustomLabel) {
    try {
        var ret = -1
        // withContext suspends until the block finishes, so ret is set before onDelete reads it.
        withContext(Dispatchers.IO) {
            ret = deleteCustomLabelLambda(customLabel)
        }
        listener?.onDelete(ret)
    } catch (e: Exception) {
        e.printStackTrace()
        // A null message becomes the text "null" here.
        error(e.message.toString())
    }
}
