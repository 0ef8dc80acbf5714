/*
 * Keeps the 退仓单 detail rows in one LiveData list and issues the screen's server requests. Every
 * row edit changes the current list in place and then reassigns it to mDetails, which notifies
 * observers. Each request method returns at once when checkNet is true. Otherwise it launches
 * through launchOnUITryCatch with a body, an error handler and a finally handler, and the bodies
 * show loading through the base class's loadingShow callback.
 */
package com.lorrelin.documents.ui.icTqMaster

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.GetPsPrcBean
import com.lorrelin.documents.data.GetPsPrcResult
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPo.IcPoDelDetail
import com.lorrelin.documents.data.icPo.IcPoUpresult
import com.lorrelin.documents.data.ictq.IcTqAddBean
import com.lorrelin.documents.data.ictq.IcTqAudBean
import com.lorrelin.documents.data.ictq.IcTqCreDetailBean
import com.lorrelin.documents.data.ictq.IcTqResult
import com.lorrelin.documents.data.ictq.IcTqUpBean
import com.lorrelin.documents.data.ictq.IcTqUpResult
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

/**
 * 退仓单新增页的数据：明细行与各请求；failed 为服务器拒绝时的提示，error 为异常，finally 为结束
 */
class IcTqCreateViewModel : BaseViewModel() {
    /**
     * Every method below shares this list; while its value is null, the edit methods do nothing.
     */
    private val mDetails = MutableLiveData<MutableList<IcTqCreDetailBean>>()

    fun getDetails(): MutableLiveData<MutableList<IcTqCreDetailBean>> = mDetails

    fun setDetails(list: List<IcTqCreDetailBean>?) {
        // The list itself is copied while the row objects are shared; null gives an empty list.
        mDetails.value = list?.toMutableList() ?: mutableListOf()
    }

    fun clearDetails() {
        mDetails.value = mutableListOf()
    }

    /**
     * Forwards to the base class's loadingShow only when that callback has been set.
     */
    private val showLoading: (String) -> Unit = { loadingShow?.invoke(it) }

    /** 改变一行的选中状态 */
    fun checkItem(position: Int) {
        val list = mDetails.value ?: return
        // A position outside the list throws IndexOutOfBoundsException. The check is a toggle, so
        // two calls restore the row.
        list[position].isCheck = !list[position].isCheck
        mDetails.value = list
    }

    fun checkAllItem(checked: Boolean) {
        val list = mDetails.value ?: return
        list.forEach { it.isCheck = checked }
        mDetails.value = list
    }

    /** 批量修改选中行：0 数量，1 生产日期，2 有效期，3 商品备注 */
    fun batchChange(type: Int, value: String) {
        val list = mDetails.value ?: return
        list.filter { it.isCheck }.forEach {
            when (type) {
                // The text is parsed as a double and truncated, so "3.7" becomes qty 3. amt is
                // then recomputed as qty × prc, so prc 4 gives 12. Non-numeric text throws
                // NumberFormatException.
                0 -> { it.qty = value.toDouble().toInt(); it.amt = it.qty * it.prc }
                1 -> it.birth_date = TimeUtil.date2TimeStamp2(value)
                2 -> it.valid_date = TimeUtil.date2TimeStamp2(value)
                3 -> it.detail_memo = value
            }
        }
        // An unknown type changes no row but still reassigns the list.
        mDetails.value = list
    }

    fun changeItemDetail(position: Int, res: ChangeDetailData?) {
        val list = mDetails.value ?: return
        res ?: return
        list[position].apply {
            qty = res.qty.toInt()
            prc = res.prc
            // amt is computed after qty and prc are replaced, so it reflects the new values.
            amt = qty * prc
            give_qty = res.give_qty
            // Dates are replaced only when the new valid_date is non-empty. An edit with a blank
            // valid date keeps both old dates, even if birth_date changed.
            if (!res.valid_date.isNullOrEmpty()) {
                birth_date = res.birth_date
                valid_date = res.valid_date
            }
            detail_memo = res.detail_memo
            unit_name = res.unit_name
            unit_factor = res.unit_factor
            unit_id = res.unit_id
        }
        mDetails.value = list
    }

    /** 取配送价的请求：本门店、各商品的单位 */
    fun getReqData(items: List<bi_item>): GetPsPrcBean = GetPsPrcBean().apply {
        branch_jg = Parameters.getBranchNo()
        // The unit id comes from the attached unit when there is one, otherwise from the item's
        // own unit_id.
        itemlist = items.map { GetPsPrcBean.ItemlistBean(it.item_id, it.unit?.unit_id ?: it.unit_id) }
    }

    /** 选中的商品加入明细，有配送价的用配送价 */
    fun selItems(items: List<bi_item>, results: List<GetPsPrcResult>?) {
        launchOnUITryCatch({
            val list = mDetails.value ?: mutableListOf()
            items.forEach { item ->
                if (item.unit == null) item.unit = bi_item_unit(item, item.unit_id)
                list.add(IcTqCreDetailBean().apply {
                    item_id = item.item_id
                    item_name = item.item_name
                    item_subno = item.item_subno
                    item_barcode = item.item_barcode
                    setUnit(item.unit)
                    qty = item.docAmount.toInt()
                    // The price comes from the last result whose item_id matches, and unit is
                    // ignored; for example, two results for one item use the second. With no match
                    // it falls back to the unit's in_prc.
                    prc = results?.lastOrNull { it.item_id == item.item_id }?.ps_prc ?: item.unit.in_prc
                    amt = qty * prc
                })
            }
            mDetails.value = list
        }, { handleSelItemsError(it) }, { runSelItemsFinally() })
    }

    /** 保存后按服务器的明细序号排序号 */
    fun setItemSheetSort(datas: List<IcTqResult>) {
        val saved = datas.firstOrNull()?.detaillist ?: return
        // Only the first result's detaillist is used. Each local row takes sheet_sort from the
        // first saved row with the same item_id and unit_id; rows with no match keep their old
        // value.
        mDetails.value?.forEach { d -> saved.firstOrNull { it.item_id == d.item_id && it.unit_id == d.unit_id }?.let { d.sheet_sort = it.sheet_sort } }
        // Reassigning the same list notifies observers of the changed sort numbers.
        mDetails.value = mDetails.value
    }

    /** 精准查询：按货号或条码找本地商品，取配送价后加入明细；success 告诉是否找到 */
    fun onAccurateSearch2(checkNet: Boolean, str: String, success: (Boolean) -> Unit, finally: () -> Unit) {
        launchOnUITryCatch({
            // item_subno is tried first and yields at most one item; barcode is tried only when
            // that finds nothing. A null barcode result counts as empty.
            val items = listOfNotNull(DaoUtils.getmBiTItemInfoManger().queryByItemSubno(str))
                .ifEmpty { DaoUtils.getmBiTItemInfoManger().queryByBarcode(str) ?: listOf() }
            if (items.isNotEmpty()) onGetPsPrc(checkNet, items, {}, showLoading, { loadingHide?.invoke() }, { errToast?.invoke(it) })
            // success receives whether anything was found, even when checkNet makes onGetPsPrc
            // skip the price request.
            success(items.isNotEmpty())
        }, { errToast?.invoke(it.message.toString()) }, { finally() })
    }

    fun onGetPsPrc(checkNet: Boolean, items: List<bi_item>, success: () -> Unit, showLoading: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        // With checkNet true no request is sent and no callback runs, finally included. The same
        // rule holds for every request method below.
        if (checkNet) return
        launchOnUITryCatch(onGetPsPrcRequest(showLoading, this, items, success, error), onGetPsPrcError(error), onGetPsPrcFinally(finally))
    }

    /** 原始单（配送出库单）列表 */
    fun onGetOrgMiMaster(checkNet: Boolean, reqData: GetIcPiMasterListEntry?, success: (List<GetIcPiMasterListResult>) -> Unit,
                         failed: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch(onGetOrgMiMasterRequest(showLoading, reqData, success, failed), onGetOrgMiMasterError(error), onGetOrgMiMasterFinally(finally))
    }

    fun onAddIcTqMaster(checkNet: Boolean, reqData: IcTqAddBean?, success: (IcTqResult) -> Unit,
                        failed: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({
            showLoading("新增保存中")
            val result = reqData?.let { HttpUtil.addIcTqMasterAsync(it) }
            // A null reqData gives a null result, which reaches failed as the text "null". Any
            // result other than 0 passes resultNote to failed.
            if (result?.result == 0) success(result.data) else failed(result?.resultNote.toString())
        }, { onAddIcTqMasterError(it, error) }, { onAddIcTqMasterFinally(finally) })
    }

    fun onUpIcTqMaster(checkNet: Boolean, reqData: IcTqUpBean?, success: (IcTqUpResult) -> Unit,
                       failed: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({ upIcTqMaster(showLoading, reqData, success, failed) }, { handleUpIcTqMasterError(it, error) }, { runUpIcTqMasterFinally(finally) })
    }

    fun onAudIcTqMaster(checkNet: Boolean, reqData: IcTqAudBean?, success: (String) -> Unit,
                        failed: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({ onAudIcTqMaster(showLoading, reqData, success, failed) }, { onAudIcTqMasterError(it, error) }, { onAudIcTqMasterFinally(finally) })
    }

    fun onVoidIcTqMaster(checkNet: Boolean, reqData: IcTqAudBean?, success: (String) -> Unit,
                         failed: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({ voidIcTqMaster(showLoading, reqData, success, failed) }, { handleVoidIcTqMasterError(it, error) }, { runVoidIcTqMasterFinally(finally) })
    }

    fun onDelIcTqMaster(checkNet: Boolean, reqData: IcTqAudBean?, success: (String) -> Unit,
                        failed: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({ onDelIcTqMaster(showLoading, reqData, success, failed) }, onDelIcTqMasterError(error), onDelIcTqMasterFinally(finally))
    }

    fun onDelIcTqDetail(checkNet: Boolean, reqData: IcPoDelDetail?, success: (IcPoUpresult) -> Unit,
                        failed: (String) -> Unit, finally: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return
        launchOnUITryCatch({ onDelIcTqDetail(showLoading, reqData, success, failed) }, { onDelIcTqDetailError(it, error) }, { onDelIcTqDetailFinally(finally) })
    }

    /** 删除服务器已删的行：单行按位置，批量按选中 */
    fun removeRows(position: Int?) {
        val list = mDetails.value ?: return
        // A position removes that one row and throws if out of range; null removes every checked
        // row.
        if (position != null) list.removeAt(position) else list.removeAll { it.isCheck }
        mDetails.value = list
    }
}
