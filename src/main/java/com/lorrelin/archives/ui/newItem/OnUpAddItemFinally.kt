/*
 * Runs the supplied onFinally callback once, with no further logic.
 */
package com.lorrelin.archives.ui.newItem

fun onUpAddItemFinally(
    onFinally:()->Unit
) {
    onFinally()
}
