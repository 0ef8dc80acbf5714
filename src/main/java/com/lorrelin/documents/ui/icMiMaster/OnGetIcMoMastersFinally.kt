/*
 * Runs the given finally callback once the IcMo masters fetch ends.
 */
package com.lorrelin.documents.ui.icMiMaster

suspend fun onGetIcMoMastersFinally(onFinally: () -> Unit) {
    onFinally()
}
