/*
 * Runs the caller's cleanup callback for the first query.
 */
package com.lorrelin.documents.ui.supSettle

internal fun runFirstQueryFinally(onFinally: () -> Unit) {
    onFinally()
}
