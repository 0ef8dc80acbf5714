package com.lorrelin.documents.ui.inventory

/**
 * Simply invokes the supplied callback once, adding no other behaviour.
 */
internal fun onAccurateSearchFinally(onFinally: () -> Unit) {
    onFinally()
}
