/*
 * Sends an add-text-remarks request built from a title and routes the server's answer to the
 * success or error callback.
 */
package com.lorrelin.archives.ui.newItem

import com.lorrelin.archives.data.AddTextRemarks
import com.lorrelin.archives.data.AddTextRemarksResult
import com.lorrelin.archives.http.HttpUtil

internal class AddTextRemarksRequest (
    private val loadingDialog: () -> Unit,
    private val title: String,
    private val success: (strmemo_id: Int) -> Unit,
    private val error: (err: String) -> Unit
) {

    suspend operator fun invoke() {
        // The loading dialog is shown first, and nothing here dismisses it.
        this.loadingDialog.invoke()

        val bcReq = AddTextRemarks(title)
        val resp = HttpUtil.addTextRemarksAsync(bcReq)

        // Only a non-null response with result code 0 counts as success.
        if (resp != null && resp.result == 0) {
            this.success.invoke(resp.data.strmemo_id)
        } else {
            // A null response yields the text "null" as the error.
            this.error.invoke(resp?.resultNote.toString())
        }
    }
}
