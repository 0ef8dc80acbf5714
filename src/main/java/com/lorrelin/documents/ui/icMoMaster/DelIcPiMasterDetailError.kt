/*
 * Prints the stack trace, then hands the exception message to error.
 */
package com.lorrelin.documents.ui.icMoMaster

/**
 * 功   能：明细删除发生异常
 */
internal fun delIcPiMasterDetailError(
    e: Throwable,
    error: (String) -> Unit
): Unit = run {
    e.printStackTrace()
    // A null message reaches error as the text "null".
    error.invoke(e.message.toString())
}
