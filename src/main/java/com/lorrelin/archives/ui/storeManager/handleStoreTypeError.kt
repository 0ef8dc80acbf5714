/*
 * Prints the stack trace, then reports the message; a null message arrives as "null".
 */
package com.lorrelin.archives.ui.storeManager

fun handleStoreTypeError(
    e:Throwable,
    error:(error: String) -> Unit,
){
    e.printStackTrace()
    error(e.message.toString())
}
