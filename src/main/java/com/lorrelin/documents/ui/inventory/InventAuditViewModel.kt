/*
 * Drives the inventory count audit screen: it sends an approval request and loads count-sheet
 * detail lines through HttpUtil, each inside launchOnUITryCatch with a request block, an error
 * handler and a closing block. Audit outcomes go back through caller-supplied callbacks, while
 * detail lines are published through the details LiveData and feedback uses BaseViewModel's
 * nullable loading and toast hooks. Both calls return at once, sending nothing, when checkNet is
 * true.
 */
package com.lorrelin.documents.ui.inventory

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.inventory.InventAuditBean
import com.lorrelin.documents.data.inventory.InventAuditDetailQueryEntry
import com.lorrelin.documents.data.inventory.InventAuditQueryDetails
import com.lorrelin.documents.http.HttpUtil

class InventAuditViewModel : BaseViewModel() {

    /**
     * 当前页码
     */
    private var page = 1

    /**
     * 每页查询条数
     */
    private val onPageNum = 49

    /**
     * 数据总数
     */
    private var totalRecordNum = 0

    /**
     * 获取明细数据,盘点单据
     */
    private var mDetails = MutableLiveData<List<InventAuditQueryDetails>>()
    /**
     * Exposes the backing LiveData itself, so observers see each list assigned in
     * onGetPcIcPdMasterDetails.
     */
    val details: MutableLiveData<List<InventAuditQueryDetails>>
        get() = mDetails

    /**
     * 获取盘点单的总数
     */
    val masterMaxCount: Int
        get() = totalRecordNum

    /**
     * 审核
     */
    fun onAudit(
        checkNet: Boolean,
        reqData: InventAuditBean,
        showLoading: (String) -> Unit,
        success: (String) -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        // When checkNet is true no callback runs, not even showLoading or finally.
        if (checkNet) return

        showLoading("查询")
        launchOnUITryCatch(
            {
                val result = HttpUtil.onApprPcIcPdMasterAsync(reqData)
                MyLog.i("查询返回结构：$result")
                when {
                    // A zero code means success; if data is null there, neither success nor error
                    // is called.
                    result?.result == 0 -> {
                        result.data?.let {
                            success(it)
                        }
                    }
                    else -> {
                        // A null response also lands here, and error then receives the text
                        // "null".
                        error(result?.resultNote.toString())
                    }
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                // Runs after success or failure, so the caller can close its loading state here.
                `finally`()
            }
        )
    }

    /**
     * 获取盘点单明细
     */
    fun onGetPcIcPdMasterDetails(
        checkNet: Boolean, reqData: InventAuditDetailQueryEntry
    ) {
        if (checkNet) return

        launchOnUITryCatch({
            loadingShow?.invoke("查询")
            val result = HttpUtil.getPcIcPdMasterDetails(reqData)
            when {
                result?.result == 0 -> {
                    val detailsBean = result.data
                    // Replaces the whole published list instead of appending to it.
                    mDetails.value = detailsBean.detaillist
                }
                else -> {
                    errToast?.invoke(result?.resultNote.toString())
                }
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            // Hides loading whether the request succeeded, returned an error code or threw.
            loadingHide?.invoke()
        })
    }

}
