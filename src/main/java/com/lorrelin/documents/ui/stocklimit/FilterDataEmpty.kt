/*
 * A no-op callback that does nothing when invoked.
 */
package com.lorrelin.documents.ui.stocklimit

internal object FilterDataEmpty : () -> Unit {
    override fun invoke() {

    }
}
