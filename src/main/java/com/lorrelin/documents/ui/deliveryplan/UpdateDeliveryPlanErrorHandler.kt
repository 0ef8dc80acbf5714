/*
 * Prints a throwable's stack trace, then hands its message text to the error callback.
 */
package com.lorrelin.documents.ui.deliveryplan

suspend fun updateDeliveryPlanErrorHandler(e: Throwable, error: (String) -> Unit) {
    e.printStackTrace()
    error(e.message.toString())
}
