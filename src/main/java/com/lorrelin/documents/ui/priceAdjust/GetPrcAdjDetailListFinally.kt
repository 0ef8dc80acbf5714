/*
 * Only invokes the caller's onFinally callback for the detail fetch.
 */
package com.lorrelin.documents.ui.priceAdjust

fun getPrcAdjDetailListFinally(onFinally: () -> Unit) {
    onFinally.invoke()
}
