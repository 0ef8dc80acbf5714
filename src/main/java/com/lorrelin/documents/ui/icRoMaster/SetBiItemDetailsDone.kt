/*
 * Empty suspend extension, so calling it has no effect at all.
 */
package com.lorrelin.documents.ui.icRoMaster

suspend fun IcRoMasterAddViewModel.setBiItemDetailsDone() {
}
