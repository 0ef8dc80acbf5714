package com.lorrelin.documents.ui.inventory

/**
 * Prints the error's stack trace; it is neither rethrown nor reported.
 */
internal fun onSetBiItemDetailsError(e:Throwable){
    e.printStackTrace()
}
