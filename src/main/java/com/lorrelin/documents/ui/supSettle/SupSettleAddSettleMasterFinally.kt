/*
 * Only invokes onFinally; the add flow's cleanup lives in that callback.
 */
package com.lorrelin.documents.ui.supSettle

fun addSettleMasterFinally(
    onFinally: () -> Unit
) {
    onFinally()
}
