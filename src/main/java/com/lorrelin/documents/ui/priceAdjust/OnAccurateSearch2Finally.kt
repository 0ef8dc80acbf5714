/*
 * Only invokes the caller's onFinally callback for this search.
 */
package com.lorrelin.documents.ui.priceAdjust

fun onAccurateSearch2Finally(onFinally: () -> Unit) {
    onFinally.invoke()
}
