/*
 * Calls onFinally and does nothing else, so all cleanup lives in the caller's callback.
 */
package com.lorrelin.documents.ui.icPiMaster

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.onCancelIcPiMasterFinally(onFinally: () -> Unit) {
    onFinally()
}
