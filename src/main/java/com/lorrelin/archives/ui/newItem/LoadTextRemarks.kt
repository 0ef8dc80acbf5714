/*
 * Calls loadingDialog, waits for the text-remarks request, then passes the list to success or a
 * message to error.
 */
package com.lorrelin.archives.ui.newItem

import com.lorrelin.archives.data.TextRemarks
import com.lorrelin.archives.http.HttpUtil

private suspend fun loadTextRemarks(
    loadingDialog: () -> Unit,
    success: (data: List<TextRemarks>) -> Unit,
    error: (msg: String) -> Unit,
) {
    loadingDialog()
    val numRemarks = HttpUtil.textRemarksAsync()
    // Only a non-null response with result 0 counts as success; otherwise error gets resultNote,
    // or "null".
    if (numRemarks != null && numRemarks.result == 0) {
        success(numRemarks.data)
    } else {
        error(numRemarks?.resultNote.toString())
    }
}
