/*
 * Only prints the throwable's stack trace and reports nothing to the caller.
 */
package com.lorrelin.documents.ui.deliveryplan

suspend fun onGetStoreError(e : Throwable){
    e.printStackTrace()
}
