/*
 * Prints the stack trace of a failed IcMo masters fetch and passes its message to error.
 */
package com.lorrelin.documents.ui.icMiMaster

suspend fun onGetIcMoMastersError(
    e: Throwable,
    error: (String) -> Unit
) {
    e.printStackTrace()
    error(e.message.toString())
}
