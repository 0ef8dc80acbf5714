/*
 * Invokes the caller's onFinally callback and does nothing else.
 */
package com.lorrelin.documents.ui.icMoMaster

internal fun onBlurrySearchFinally(onFinally: () -> Unit) {
    onFinally.invoke()
}
