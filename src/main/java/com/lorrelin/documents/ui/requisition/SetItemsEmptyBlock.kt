/*
 * Declares a suspending function that takes no arguments and does nothing when called.
 */
package com.lorrelin.documents.ui.requisition

suspend fun setItemsEmpty() {

}
