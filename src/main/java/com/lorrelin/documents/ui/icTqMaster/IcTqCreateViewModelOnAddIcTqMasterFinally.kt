/*
 * Invokes finallyBlock once and adds no handling of its own.
 */
package com.lorrelin.documents.ui.icTqMaster

fun onAddIcTqMasterFinally(finallyBlock: () -> Unit) {
    finallyBlock()
}
