/*
 * Shows the loading dialog and fetches the class list with an empty query. On a zero result it
 * publishes the list to supClsList; on anything else, including a null response, it sends
 * resultNote to onError.
 */
package com.lorrelin.archives.ui.sup

import com.lorrelin.archives.data.QuerySupCls
import com.lorrelin.archives.data.SupClsDetails
import com.lorrelin.archives.http.HttpUtil

private suspend fun getSupClsRequest(
    loadingDialog: () -> Unit,
    model: SupManagerViewModel,
    onError: (String) -> Unit
) {
    loadingDialog()
    HttpUtil.supClsDetailsAsync(QuerySupCls("")).let {
        if (it?.result == 0) {
            it.data.apply {
                if (this.size > 1)
                    this.sortWith(getSupClsSortBy())
                // Added after sorting, so this entry always stays first.
                this.add(0, SupClsDetails(0, "全部", 0))
                model.supClsList.value = this
            }
        } else
            onError(it?.resultNote.toString())
    }
}
