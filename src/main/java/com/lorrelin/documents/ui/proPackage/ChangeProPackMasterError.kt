/*
 * Prints the throwable's stack trace, then passes its message to error; a null message arrives as
 * the text "null".
 */
package com.lorrelin.documents.ui.proPackage

fun changeProPackMasterError(e: Throwable,
                             error: (msg: String) -> Unit){
    e.printStackTrace()
    error(e.message.toString())
}
