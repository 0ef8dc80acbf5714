/*
 * Invokes the supplied done callback once, with no other work.
 */
package com.lorrelin.documents.ui.icPiMaster

suspend fun onGetIcPiMastersFinally(done: () -> Unit) {
    done()
}
