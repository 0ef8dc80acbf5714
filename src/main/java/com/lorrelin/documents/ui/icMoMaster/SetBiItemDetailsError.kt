/*
 * Prints the throwable's stack trace and reports nothing to the caller.
 */
package com.lorrelin.documents.ui.icMoMaster

internal inline fun IcMoMasterAddViewModel.setBiItemDetailsError(e: Throwable) {
    e.printStackTrace()
}
