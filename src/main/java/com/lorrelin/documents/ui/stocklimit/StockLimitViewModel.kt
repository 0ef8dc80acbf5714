package com.lorrelin.documents.ui.stocklimit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.stocklimit.GetStockLimit
import com.lorrelin.documents.data.stocklimit.GetStockLimitResult
import com.lorrelin.documents.data.stocklimit.StockLimitBranch

/** 库存上下限：门店列表、按门店分页查询、按编码/条码/名称过滤 */
class StockLimitViewModel : BaseViewModel() {
    val stockLimit: LiveData<List<GetStockLimitResult>> = MutableLiveData()
    val branches: LiveData<List<StockLimitBranch>> = MutableLiveData()

    fun getBranch() = launchOnUITryCatch({
        (branches as MutableLiveData).value = GetBranchResultCoroutine()()
    }, { GetBranchErrorHandler(it) }, { GetBranchEmpty() })

    fun loadAllByBranch(branchNo: String?, page: Int, loadingDialog: () -> Unit, closeDialog: () -> Unit, onError: (String) -> Unit) =
        launchOnUITryCatch({ LoadAllByBranchCoroutine(loadingDialog, GetStockLimit(branchNo), page, this@StockLimitViewModel, onError)() },
            { LoadAllByBranchErrorHandler(onError)(it) }, { LoadAllByBranchCloseDialog(closeDialog)() })

    fun filterData(where: String, end: (List<GetStockLimitResult>) -> Unit) =
        launchOnUITryCatch({ FilterDataCoroutine(where, end, stockLimit.value ?: listOf())() }, { FilterDataErrorHandler(it) }, { FilterDataEmpty() })
}
