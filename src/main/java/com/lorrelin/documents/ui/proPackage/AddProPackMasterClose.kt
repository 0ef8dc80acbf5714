/*
 * Closes the add dialog by invoking the caller's close callback.
 */
package com.lorrelin.documents.ui.proPackage

fun addProPackMasterClose(closeDialog: () -> Unit){
    closeDialog()
}
