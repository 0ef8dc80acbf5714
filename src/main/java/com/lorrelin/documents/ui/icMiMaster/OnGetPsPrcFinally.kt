/*
 * Runs the given finally callback once the price lookup ends.
 */
package com.lorrelin.documents.ui.icMiMaster

suspend fun onGetPsPrcFinally(onFinally: () -> Unit) {
    onFinally()
}
