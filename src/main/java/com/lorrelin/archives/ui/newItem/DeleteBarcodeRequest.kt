/*
 * Asks the server to delete one barcode from an item, then reports the returned string or the
 * server's note through callbacks.
 */
package com.lorrelin.archives.ui.newItem

import com.lorrelin.archives.data.DeleteBarcode
import com.lorrelin.archives.http.HttpUtil

internal class DeleteBarcodeRequest (
    private val loadingDialog: () -> Unit,
    private val itemId: Int,
    private val barcode: String,
    private val success: (deleted_id: String) -> Unit,
    private val error: (err: String) -> Unit
) {

    suspend operator fun invoke() {
        // The loading dialog is shown before the network call, and nothing here hides it.
        this.loadingDialog.invoke()

        val bcReq = DeleteBarcode(
            this.itemId,
            this.barcode
        )
        val resp = HttpUtil.deleteBarcodeAsync(bcReq)

        // Result code 0 with a non-null response is success; any other code goes to error.
        if (resp != null && resp.result == 0) {
            this.success.invoke(resp.data)
        } else {
            // A null response is reported as the text "null".
            this.error.invoke(resp?.resultNote.toString())
        }
    }
}
