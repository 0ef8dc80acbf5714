/*
 * Suspend function with an empty body, so calling it has no effect.
 */
package com.lorrelin.documents.ui.icPiMaster

suspend fun setBiItemDetailsComplete() {
}
