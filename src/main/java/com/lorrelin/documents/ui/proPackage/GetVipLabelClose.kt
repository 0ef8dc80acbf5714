/*
 * Closes the VIP label dialog by invoking the caller's close callback.
 */
package com.lorrelin.documents.ui.proPackage

fun getVipLabelClose(closeDialog: () -> Unit){
    closeDialog()
}
