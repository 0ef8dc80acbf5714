/*
 * Asks the server to delete one unit from an item, identified by both numeric ids, and routes the
 * answer to callbacks.
 */
package com.lorrelin.archives.ui.newItem

import com.lorrelin.archives.data.DeleteUnit
import com.lorrelin.archives.http.HttpUtil

internal class DeleteUnitRequest (
    private val loadingDialog: () -> Unit,
    private val itemId: Int,
    private val unitId: Int,
    private val success: (deleted_id: String) -> Unit,
    private val error: (err: String) -> Unit
) {

    suspend operator fun invoke() {
        // The loading dialog is shown before the request and is not hidden here.
        this.loadingDialog.invoke()

        val bcReq = DeleteUnit(
            this.itemId,
            this.unitId
        )
        val resp = HttpUtil.deleteUnitAsync(bcReq)

        // Only a non-null response with result code 0 reaches success.
        if (resp != null && resp.result == 0) {
            this.success.invoke(resp.data)
        } else {
            // A null response reaches the error callback as the text "null".
            this.error.invoke(resp?.resultNote.toString())
        }
    }
}
