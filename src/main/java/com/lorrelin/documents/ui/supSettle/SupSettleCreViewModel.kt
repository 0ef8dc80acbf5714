/*
 * Holds a supplier settlement's detail rows and their running totals for the create and edit page.
 * It sends that page's requests to helper functions in this package. Each request method first
 * returns at once when checkNet is true, before any loading callback and without calling finally.
 * Detail loading fills in the unpaid amount per row before storing the rows, and storing rows
 * always recomputes totalAmt. So totals follow details unless setTotalAmt overrides them until the
 * next assignment.
 */
package com.lorrelin.documents.ui.supSettle

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.supSettle.GetRpSupSettleTimeBean
import com.lorrelin.documents.data.supSettle.GetSupSettleBean
import com.lorrelin.documents.data.supSettle.SettleList
import com.lorrelin.documents.data.supSettle.SupSettleAddBean
import com.lorrelin.documents.data.supSettle.SupSettleAddResult
import com.lorrelin.documents.data.supSettle.SupSettleAuditBean
import com.lorrelin.documents.data.supSettle.SupSettleBean
import com.lorrelin.documents.data.supSettle.SupSettleDetailBean
import com.lorrelin.documents.data.supSettle.SupSettleResult
import com.lorrelin.documents.data.supSettle.SupSettleTotal
import com.lorrelin.documents.data.supSettle.SupSettleUpBean
import com.lorrelin.documents.http.HttpUtil

/**
 * 货商结算单 新增编辑 viewModel：结算明细与合计；请求的主体在同包的各个函数里
 */
class SupSettleCreViewModel : BaseViewModel() {
    /**
     * Normally derived from details. setTotalAmt can replace it until details is next set.
     */
    val totalAmt = MutableLiveData<SupSettleTotal>()

    /** 明细；每次赋值都重算合计 */
    val details = object : MutableLiveData<MutableList<SettleList>>() {
        // Overriding setValue keeps the totals in step with every assignment through
        // details.value, with no separate observer needed.
        override fun setValue(value: MutableList<SettleList>?) {
            super.setValue(value)
            // Sums start from a fresh SupSettleTotal. For example, rows with settle 100 and 50 and
            // pay 30 and 20 give settle_amt 150 and pay_amt 50. A null list leaves the fresh
            // values unchanged.
            totalAmt.value = SupSettleTotal().apply {
                value?.forEach {
                    settle_amt += it.settle_amt
                    pay_amt += it.pay_amt
                    free_amt += it.free_amt
                    notpay_amt += it.notpay_amt
                }
            }
        }
    }

    /**
     * Any assignment here, including null, recomputes totalAmt.
     */
    fun setDetails(data: MutableList<SettleList>?) {
        details.value = data
    }

    fun clearDetails() {
        // An empty list resets the totals to a fresh SupSettleTotal.
        details.value = mutableListOf()
    }

    fun setTotalAmt(total: SupSettleTotal) {
        totalAmt.value = total
    }

    /** 查到的待结算单据：未付 = 结算 - 付款 - 免付 */
    fun changeNeedPayData(data: MutableList<SettleList>?): MutableList<SettleList> {
        // A null input gives a new empty list. Otherwise the same list is changed in place and
        // returned.
        val list = data ?: mutableListOf()
        // For example, settle 100, paid 30 and free 10 give notpay 60. The result can be negative
        // if paid plus free exceeds settle.
        list.forEach { it.notpay_amt = it.settle_amt - it.pay_amt - it.free_amt }
        return list
    }

    /** 查单据详情：机构和结算明细 */
    fun getSupSettleMasterDetail(checkNet: Boolean, reqData: SupSettleDetailBean, success: (SupSettleResult) -> Unit,
                                 showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        // Returns without calling showLoading or finally, so callers must not depend on finally to
        // hide a dialog in this case.
        if (checkNet) return
        launchOnUITryCatch({
            showLoading("查询中")
            val result = HttpUtil.getSupSettleMaster(reqData)
            if (result != null && result.result == 0) {
                // Details are stored before success runs, so totalAmt is already updated when the
                // caller reacts.
                setDetails(changeNeedPayData(result.data.settlelist))
                success(result.data)
            } else {
                // A null response reaches error as the string "null".
                error(result?.resultNote.toString())
            }
        }, { handleFirstQueryError(error, it) }, { finally() })
    }

    fun onFirstQuery(checkNet: Boolean, reqData: SupSettleBean, showLoading: (String) -> Unit,
                     success: (List<SupSettleResult>) -> Unit, error: (String) -> Unit, finally: () -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({
            showLoading("查询中")
            // Querying and the result handling are done in loadFirstQuery; this method adds only
            // the loading text and error and finally routing.
            loadFirstQuery(reqData, success, error)
        }, { handleFirstQueryError(error, it) }, { runFirstQueryFinally(finally) })
    }

    /** 查供应商在时间段内已审核、未结算的入库单和退货单 */
    fun onGetSupSettleTotal(checkNet: Boolean, reqData: GetSupSettleBean?, success: () -> Unit,
                            showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        // The view model itself is passed to the helper, which gets access to its details and
        // totals.
        launchOnUITryCatch({ loadSupSettleTotal(showLoading, reqData, this@SupSettleCreViewModel, success, error) },
            { handleSupSettleTotalError(error, it) }, { runSupSettleTotalFinally(finally) })
    }

    /** 供应商上一次结算的时间 */
    fun onGetRpSupSettleTime(checkNet: Boolean, reqData: GetRpSupSettleTimeBean?, success: (String) -> Unit,
                             showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({ loadRpSupSettleTime(showLoading, reqData, success, error) },
            { handleRpSupSettleTimeError(error, it) }, { runRpSupSettleTimeFinally(finally) })
    }

    fun onAddSettleMaster(checkNet: Boolean, reqData: SupSettleAddBean?, success: (SupSettleAddResult) -> Unit,
                          showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        // The add and approve requests wrap showLoading so their helpers can pass any value,
        // turned to text. Update, void and delete differ: update and void pass showLoading
        // directly, while delete wraps it like add.
        launchOnUITryCatch({ addSettleMasterRequest({ showLoading(it.toString()) }, reqData, success, error) },
            { addSettleMasterError(it, error) }, { addSettleMasterFinally(finally) })
    }

    fun onUpSettleMaster(checkNet: Boolean, reqData: SupSettleUpBean?, success: (String) -> Unit,
                         showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({ upSettleMasterRequest(showLoading, reqData, success, error) },
            { upSettleMasterFailure(it, error) }, { upSettleMasterFinally(finally) })
    }

    fun onAudSettleMaster(checkNet: Boolean, reqData: SupSettleAuditBean?, success: (String) -> Unit,
                          showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({ audSettleMasterRequest({ showLoading(it.toString()) }, reqData, success, error) },
            { audSettleMasterError(it, error) }, { audSettleMasterFinally(finally) })
    }

    fun onVoidSettleMaster(checkNet: Boolean, reqData: SupSettleAuditBean?, success: (String) -> Unit,
                           showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({ voidSettleMasterRequest(showLoading, reqData, success, error) },
            { voidSettleMasterFailure(it, error) }, { voidSettleMasterFinally(finally) })
    }

    fun onDelSettleMaster(checkNet: Boolean, reqData: SupSettleAuditBean?, success: (String) -> Unit,
                          showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({ delSettleMasterRequest({ showLoading(it.toString()) }, reqData, success, error) },
            { delSettleMasterError(it, error) }, { delSettleMasterFinally(finally) })
    }
}
