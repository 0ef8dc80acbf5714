/*
 * Exposes a supplied close-dialog callback as a suspend invoke operator.
 */
package com.lorrelin.archives.ui.newItem

internal class DeleteImageCloseHandler (
    private val closeDialog: () -> Unit
) {

    suspend operator fun invoke() {
        this.closeDialog.invoke()
    }
}
