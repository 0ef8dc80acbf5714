/*
 * A suspending extension with an empty body, so calling it changes nothing.
 */
package com.lorrelin.documents.ui.deliveryplan

internal suspend fun AddDeliveryPlanViewModel.finishAddStores() {

}
