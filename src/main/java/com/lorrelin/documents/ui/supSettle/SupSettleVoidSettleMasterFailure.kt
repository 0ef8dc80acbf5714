/*
 * Prints the stack trace and forwards the exception message to error; a missing message becomes
 * "null".
 */
package com.lorrelin.documents.ui.supSettle

internal suspend fun voidSettleMasterFailure(e: Throwable, error: (msg: String) -> Unit) {
    e.printStackTrace()
    error(e.message.toString())
}
