/*
 * Prints the stack trace, then passes the message to onError, where a null message arrives as
 * "null".
 */
package com.lorrelin.documents.ui.deliveryplan

internal suspend fun AddDeliveryPlanViewModel.onDeleteCommodityError(
    e: Throwable,
    onError: (String) -> Unit
) {
    e.printStackTrace()
    onError(e.message.toString())
}
