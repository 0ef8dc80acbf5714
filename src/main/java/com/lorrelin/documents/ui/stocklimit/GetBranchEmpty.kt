/*
 * A no-op callback for branch loading; invoking it does nothing.
 */
package com.lorrelin.documents.ui.stocklimit

internal object GetBranchEmpty : () -> Unit {
    override fun invoke() {

    }
}
