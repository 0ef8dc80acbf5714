/*
 * Prints the stack trace and reports the message; a null message becomes "null".
 */
package com.lorrelin.documents.ui.supSettle

/**
 * 审核结算单错误
 *
 */
fun audSettleMasterError(
    e: Throwable,
    error: (msg: String) -> Unit
) {
    e.printStackTrace()
    error(e.message.toString())
}
