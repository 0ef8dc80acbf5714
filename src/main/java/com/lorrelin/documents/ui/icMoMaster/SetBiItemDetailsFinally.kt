/*
 * Empty extension with no effect; calling it does nothing.
 */
package com.lorrelin.documents.ui.icMoMaster

internal inline fun IcMoMasterAddViewModel.setBiItemDetailsFinally() {

}
