/*
 * Only invokes onFinally; deletion cleanup belongs to the supplied callback.
 */
package com.lorrelin.documents.ui.supSettle

fun delSettleMasterFinally(
    onFinally: () -> Unit
) {
    onFinally()
}
