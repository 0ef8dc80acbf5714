/*
 * Closes the change dialog by invoking the caller's close callback.
 */
package com.lorrelin.documents.ui.proPackage

fun changeProPackMasterClose(closeDialog: () -> Unit){
    closeDialog()
}
