/*
 * Runs the given finally callback once the IcMi masters fetch ends.
 */
package com.lorrelin.documents.ui.icMiMaster

suspend fun onGetIcMiMastersFinally(onFinally: () -> Unit) {
    onFinally()
}
