/*
 * Prints the stack trace, then passes the message to error, as "null" when it is absent.
 */
package com.lorrelin.documents.ui.deliveryplan

suspend fun onDeleteStoreError(error: (String) -> Unit, e : Throwable){
    e.printStackTrace()
    error(e.message.toString())
}
