/*
 * Closes the dialog by invoking the supplied closeDialog callback once.
 */
package com.lorrelin.archives.ui.newItem

fun onUpdateCommodityClose(
    closeDialog:()->Unit
) {
    closeDialog()
}
