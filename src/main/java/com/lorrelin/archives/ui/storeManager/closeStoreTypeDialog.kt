package com.lorrelin.archives.ui.storeManager

/**
 * Runs closeDialog on the caller's context without switching threads.
 */
private suspend fun closeStoreTypeDialog(closeDialog:() -> Unit){
    closeDialog()
}
