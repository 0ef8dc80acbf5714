/*
 * Prints the throwable's stack trace, then passes its message text to onError.
 */
package com.lorrelin.archives.ui.newItem

fun onUpdateCommodityError(
    it: Throwable,
    onError:(errText:String)->Unit
) {
    it.printStackTrace()
    onError(it.message.toString())
}
