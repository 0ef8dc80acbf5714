/*
 * Sends a prepared image-deletion payload to the server and reports the outcome through callbacks.
 */
package com.lorrelin.archives.ui.newItem

import com.lorrelin.archives.data.DeleteImage
import com.lorrelin.archives.http.HttpUtil

internal class DeleteImageRequest (
    private val loadingDialog: () -> Unit,
    private val image: DeleteImage,
    private val success: (deleted_id: String) -> Unit,
    private val error: (err: String) -> Unit
) {

    suspend operator fun invoke() {
        this.loadingDialog.invoke()

        // The payload is passed on exactly as the caller built it.
        val resp = HttpUtil.getDeleteImageAsync(image)

        // Success needs a non-null response with result code 0; otherwise the note, or "null",
        // goes to error.
        if (resp != null && resp.result == 0) {
            this.success.invoke(resp.data)
        } else {
            this.error.invoke(resp?.resultNote.toString())
        }
    }
}
