/*
 * Only prints the throwable's stack trace; no callback hears of the failure.
 */
package com.lorrelin.documents.ui.icBoMaster

private fun setBiItemDetailsError(e: Throwable) {
    e.printStackTrace()
}
