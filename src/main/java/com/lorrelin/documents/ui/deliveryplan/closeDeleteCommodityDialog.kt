/*
 * Calls the supplied close callback once and does nothing else.
 */
package com.lorrelin.documents.ui.deliveryplan

suspend fun closeDeleteCommodityDialog(closeDialog: () -> (Unit)){
    closeDialog()
}
