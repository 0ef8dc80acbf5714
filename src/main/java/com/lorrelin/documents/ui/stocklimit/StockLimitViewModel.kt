/*
 * View model for the stock limit screen. It exposes the branch list and the current page of rows
 * as read-only LiveData and writes them through casts. Save and delete report back through one
 * callback: null means success, and any other value is the text to show. Page loading, filtering
 * and the branch request go through helper functions in the same package.
 */
package com.lorrelin.documents.ui.stocklimit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.stocklimit.DeleteList
import com.lorrelin.documents.data.stocklimit.DeleteStockLimit
import com.lorrelin.documents.data.stocklimit.GetStockLimit
import com.lorrelin.documents.data.stocklimit.GetStockLimitResult
import com.lorrelin.documents.data.stocklimit.SaveStockLimit
import com.lorrelin.documents.data.stocklimit.StockLimitBranch
import com.lorrelin.documents.http.HttpUtil

/** 库存上下限：门店列表、按门店分页查询、按编码/条码/名称过滤，保存、删除选中行的上下限 */
class StockLimitViewModel : BaseViewModel() {
    /**
     * Read-only to the screen. Written here through a cast to MutableLiveData, and read by
     * filterData as its source.
     */
    val stockLimit: LiveData<List<GetStockLimitResult>> = MutableLiveData()
    val branches: LiveData<List<StockLimitBranch>> = MutableLiveData()

    fun getBranch() = launchOnUITryCatch({
        (branches as MutableLiveData).value = GetBranchResultCoroutine()()
    }, { GetBranchErrorHandler(it) }, { GetBranchEmpty() })

    fun loadAllByBranch(branchNo: String?, page: Int, loadingDialog: () -> Unit, closeDialog: () -> Unit, onError: (String) -> Unit) =
        launchOnUITryCatch({ LoadAllByBranchCoroutine(loadingDialog, GetStockLimit(branchNo), page, this@StockLimitViewModel, onError)() },
            { LoadAllByBranchErrorHandler(onError)(it) }, { LoadAllByBranchCloseDialog(closeDialog)() })

    /**
     * Filters only the last loaded page; before any load it filters an empty list.
     */
    fun filterData(where: String, end: (List<GetStockLimitResult>) -> Unit) =
        launchOnUITryCatch({ FilterDataCoroutine(where, end, stockLimit.value ?: listOf())() }, { FilterDataErrorHandler(it) }, { FilterDataEmpty() })

    /** end 收到 null 为成功，否则为出错信息 */
    fun saveStockLimit(rows: List<GetStockLimitResult>, end: (String?) -> Unit) = launchOnUITryCatch({
        // result 0 means success and end receives null. Any other result, or a null response,
        // sends resultNote as text, so a null response or null note arrives as the string "null".
        // A thrown error sends its message the same way.
        HttpUtil.saveStockLimitAsync(SaveStockLimit(rows)).let { end(if (it?.result == 0) null else it?.resultNote.toString()) }
    }, { end(it.message.toString()) }, {})

    fun deleteStockLimit(rows: List<GetStockLimitResult>, end: (String?) -> Unit) = launchOnUITryCatch({
        // Delete sends only each row's item id and branch number.
        HttpUtil.deleteStockLimitAsync(DeleteStockLimit(rows.map { DeleteList(it.item_id, it.branch_no) }))
            .let { end(if (it?.result == 0) null else it?.resultNote.toString()) }
    }, { end(it.message.toString()) }, {})
}
