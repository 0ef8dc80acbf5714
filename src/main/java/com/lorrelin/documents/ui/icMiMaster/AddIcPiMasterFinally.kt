/*
 * Invokes the given completion callback at once and adds nothing else.
 */
package com.lorrelin.documents.ui.icMiMaster

fun addIcPiMasterFinally(onFinally: () -> Unit) {
    onFinally()
}
