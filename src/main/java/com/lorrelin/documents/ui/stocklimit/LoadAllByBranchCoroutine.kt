/*
 * Shows the loading dialog, fetches one page of stock-limit data, then publishes it to the view
 * model's stockLimit or reports the result note via onError.
 */
package com.lorrelin.documents.ui.stocklimit

import androidx.lifecycle.MutableLiveData
import com.lorrelin.documents.data.stocklimit.GetStockLimit
import com.lorrelin.documents.http.HttpUtil

internal class LoadAllByBranchCoroutine(
    private val loadingDialog: () -> Unit,
    private val data: GetStockLimit,
    private val page: Int,
    private val model: StockLimitViewModel,
    private val onError: (String) -> Unit
) : suspend () -> Unit {

    override suspend fun invoke() {
        loadingDialog()
        HttpUtil.stockLimitAsync(data, page).run {
            if (this != null && result == 0) {
                (model.stockLimit as MutableLiveData).value = this.data
            } else {
                // A null response yields the text "null" here, since toString is called on a null
                // note.
                this?.resultNote.toString().run {
                    onError(this)
                }
            }
        }
    }
}
