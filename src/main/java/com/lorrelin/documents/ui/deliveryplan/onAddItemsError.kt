/*
 * Prints the given Throwable's stack trace and reports nothing else.
 */
package com.lorrelin.documents.ui.deliveryplan

internal suspend fun AddDeliveryPlanViewModel.onAddItemsError(e: Throwable) {
    e.printStackTrace()
}
