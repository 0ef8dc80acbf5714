package com.lorrelin.documents.ui.priceAdjust

/**
 * Prints the audit failure's trace and hands its message to error.
 */
fun audPrcMasterFailure(e: Throwable,
                        error: (String) -> Unit) {
    e.printStackTrace()
    error(e.message.toString())
}
