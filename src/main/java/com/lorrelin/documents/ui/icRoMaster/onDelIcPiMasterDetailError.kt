/*
 * Prints the throwable's stack trace, then reports its message through error, as "null" when
 * absent.
 */
package com.lorrelin.documents.ui.icRoMaster

fun onDelIcPiMasterDetailError(
    e: Throwable,
    error: (String) -> Unit
) {
    e.printStackTrace()
    error(e.message.toString())
}
