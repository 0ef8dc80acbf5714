/*
 * Only prints the throwable's stack trace and reports nothing to the caller.
 */
package com.lorrelin.documents.ui.deliveryplan

suspend fun onSpliceItemError(e : Throwable){
    e.printStackTrace()
}
