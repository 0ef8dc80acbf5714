/*
 * Final step for SelItems; its body is empty, so calling it has no effect.
 */
package com.lorrelin.documents.ui.icTqMaster

internal fun runSelItemsFinally() {
}
