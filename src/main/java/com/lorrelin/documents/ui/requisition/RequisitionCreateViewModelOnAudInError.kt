/*
 * Prints the throwable's stack trace, then passes its message to error, as "null" when absent.
 */
package com.lorrelin.documents.ui.requisition

fun RequisitionCreateViewModel.onAudInError(e:Throwable,error: (errorMessage: String) -> Unit){
    e.printStackTrace()
    error(e.message.toString())
}
