/*
 * Only invokes the given dialog-closing callback; it does nothing else.
 */
package com.lorrelin.documents.ui.deliveryplan

suspend fun updateDeliveryPlanCloser(closeDialog: () -> Unit) {
    closeDialog()
}
