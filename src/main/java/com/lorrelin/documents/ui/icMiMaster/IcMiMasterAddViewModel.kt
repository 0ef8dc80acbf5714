/*
 * Holds the editable detail rows of a document in LiveData and offers in-place operations on them:
 * editing, click and check state, removal, batch changes and totals. Each mutator changes beans
 * inside the current list and then sets the same list again on mDetails so that observers are
 * notified. Rows are built from bi_item objects in setBiItemDetails, with optional price results,
 * and getReqData builds the price request from those same items. The network operations share one
 * pattern: they return at once when checkNet is true, and otherwise run a request helper inside
 * launchOnUITryCatch with its own error and finally handlers, passing the caller's callbacks
 * through.
 */
package com.lorrelin.documents.ui.icMiMaster

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.GetPsPrcBean
import com.lorrelin.documents.data.GetPsPrcResult
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterResult
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPiMasterData.SummarizeData
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.Parameters

class IcMiMasterAddViewModel : BaseViewModel() {
    /**
     * Backing store for the rows. Most methods change the beans inside this list rather than
     * replacing it, so the list passed to setInitDetails is the same object that later edits
     * change.
     */
    private val mDetails = MutableLiveData<MutableList<IcPiDetailsBean>>()
    val details: MutableLiveData<MutableList<IcPiDetailsBean>>
        get() = mDetails

    //盘点单列表
    internal var masterMoDetailList: MutableList<GetIcPiMasterListResult> = mutableListOf()
    /**
     * Page number for list requests. It starts at 1, and initPageNo sets it back to 1.
     */
    internal var mReqPageNo = 1
    /**
     * Number of rows asked for per page.
     */
    internal var mReqOnePageNum = 2000

    fun initPageNo() {
        mReqPageNo = 1
    }

    /**
     * 修改item明细
     */
    fun changeItemDetail(position: Int, resItem: ChangeDetailData?) {
        // Copies every editable field from resItem onto the row at position, so resItem must be
        // non-null and position a valid index; amt is taken as given rather than recomputed.
        val value = this.details.value
        val data = value ?: emptyList<IcPiDetailsBean>()
        data[position].qty = resItem!!.qty
        data[position].prc = resItem.prc
        data[position].amt = resItem.amt
        data[position].give_qty = resItem.give_qty
        data[position].birth_date = resItem.birth_date
        data[position].valid_date = resItem.valid_date
        data[position].detail_memo = resItem.detail_memo
        data[position].unit_name = resItem.unit_name
        data[position].unit_factor = resItem.unit_factor
        data[position].unit_id = resItem.unit_id
        //按新数量重算原金额
        data[position].org_amt = resItem.qty * data[position].org_prc
        // Setting the same list again is what makes observers redraw, because the beans were
        // changed in place.
        this.mDetails.setValue(value)
    }

    /**
     * 设置item点击
     */
    fun setItemClickStatus(positon: Int, onClickFlag: Boolean) {
        // Clears onClick on every row first, so at most one row is marked afterwards; a false flag
        // just leaves all rows cleared.
        val value = this.details.value
        val data = value ?: emptyList<IcPiDetailsBean>()
        for (i in 0..data.size - 1) {
            data[i].onClick = false
        }
        if (onClickFlag) {
            data[positon].onClick = true
        }
        this.mDetails.setValue(value)
    }

    /**
     * 设置item数据
     */
    internal fun setBiItemDetails(resItems: List<bi_item>, data: List<GetPsPrcResult>?) {
        // Runs inside launchOnUITryCatch, so any exception while building rows goes to
        // setBiItemDetailsError, and setBiItemDetailsFinally runs after either outcome.
        launchOnUITryCatch({
            val itemlist = mDetails.value
            resItems.forEach {
                val bean = IcPiDetailsBean()
                bean.item_id = it.item_id
                bean.item_name = it.item_name
                // org_id is read after each earlier bean was added, so appending two items to a
                // list of 3 rows gives them org_id 4 and 5.
                bean.org_id = itemlist!!.size + 1
                // When the item has no unit, one is built from the item and its unit_id before the
                // unit fields are read.
                if (it.unit == null) {
                    it.unit = bi_item_unit(it, it.unit_id)
                }
                if (it.unit != null) {
                    bean.unit_id = it.unit.unit_id
                    bean.unit_factor = it.unit.unit_factor
                    bean.unit_name = it.unit.unit_name
                    // prc and amt use the unit's in_prc, while org_prc and org_amt use the item's
                    // prc: docAmount 2, in_prc 5 and prc 6 give amt 10 and org_amt 12.
                    bean.qty = it.docAmount
                    bean.prc = it.unit.in_prc
                    bean.amt = it.docAmount * it.unit.in_prc
                    bean.org_prc = it.prc
                    bean.org_amt = it.docAmount * it.prc
                }
                bean.isCheck = false
                // Only a positive shelf life sets the dates, with valid_date that many days ahead
                // and birth_date now; zero or negative leaves both unset.
                val days = it.getValid_days()
                if (days > 0) {
                    bean.valid_date = TimeUtil.date2TimeStamp2(TimeUtil.dateTimeAfterDays(days))
                    bean.birth_date = TimeUtil.getTimestamp()
                }
                bean.item_barcode = it.item_barcode
                bean.item_subno = it.item_subno
                bean.detail_memo = ""
                MyLog.i("打印2：" + Gson().toJson(it))
                bean.item_prcs = it.bi_item_prcList
                bean.unit = it.unit
                // A price result with the same item_id overrides prc and amt with ps_prc; if
                // several match, the last one wins, and null data keeps in_prc.
                data?.forEach { result ->
                    if (it.item_id == result.item_id) {
                        bean.prc = result.ps_prc
                        bean.amt = it.docAmount * result.ps_prc
                    }
                }
                itemlist.add(bean)
            }
            mDetails.setValue(itemlist)
        }, { setBiItemDetailsError(it) }, { setBiItemDetailsFinally() })
    }

    /**
     * 汇总
     */
    fun summarize(): SummarizeData {
        // totalPrc is summed from prc × qty rather than from the stored amt: rows (qty 2, prc 3.0)
        // and (qty 1, prc 4.0) give totalNum 3 and totalPrc 10. An empty or null list gives zeros.
        val items = this.details.value ?: mutableListOf()
        var qty = 0.0
        var prc = 0.0
        for (i in 0..items.size - 1) {
            qty += items!![i].qty
            prc += items!![i].prc * items[i].qty
        }
        val data =
            SummarizeData()
        data.totalNum = qty
        data.totalPrc = prc
        return data
    }

    /**
     * 查单据编辑进来时，先添加数据
     */
    fun setInitDetails(data: MutableList<IcPiDetailsBean>?) {
        // Keeps the caller's list by reference instead of copying it.
        this.mDetails.setValue(data)
    }

    /**
     * 清空数据
     */
    fun clearDetails() {
        // Empties the list in place without calling setValue, so observers only see the change at
        // the next setValue.
        val items = this.details.value
        items?.clear()
    }


    /**
     * 全部选择/取消
     */
    fun onChangeChecked(checked: Boolean) {
        // Sets or clears isCheck on every row, then notifies.
        val value = this.details.value
        val items = value ?: emptyList<IcPiDetailsBean>()
        items.forEach {
            it.isCheck = checked
        }
        this.mDetails.setValue(value)
    }

    /**
     * 删除数据
     */
    fun onRemove(positon: Int) {
        // Removes by index, so positon must be within the list.
        val items = this.details.value
        items?.removeAt(positon)
        this.mDetails.setValue(items)
    }

    /**
     * 删除被勾选的数据
     */
    fun onRemoveSelect() {
        val value = this.details.value
        val items = value ?: emptyList<IcPiDetailsBean>()
        // i counts the rows already removed, because each removal shifts the later rows one index
        // down. For [A checked, B, C checked]: index 0 removes A (i=1), index 1 checks B at 0 and
        // keeps it, index 2 checks C at 1 and removes it.
        var i = 0
        // The range is fixed at the starting size, and validI never passes the shrinking list
        // because it is lowered by the removed count. items and value are the same list.
        for (index in 0 until items.size) {
            // 已删除的条数会使后续下标前移
            val validI = index - i
            if (items[validI].isCheck) {
                value?.removeAt(validI)
                i++
            }
        }
        this.mDetails.setValue(value)
    }


    /**
     * 切换勾选状态
     */
    fun onSetCheck(positon: Int) {
        val value = this.details.value
        val items = value ?: emptyList<IcPiDetailsBean>()
        // Flips the check state of a single row.
        items[positon].isCheck = !items[positon].isCheck
        this.mDetails.setValue(value)
    }

    /**
     * 批量修改（0:数量;1:生产日期;:2保质期时间;3:备注）
     */
    fun onBatchModify(modifyType: Int, str: String) {
        // Any modifyType other than 0–3 changes nothing but still notifies observers.
        when (modifyType) {
            0 -> {
                this.mDetails.value?.forEach {
                    it.qty = str.toDouble()
                    it.amt = it.prc * it.qty
                }
            }
            1 -> {
                this.mDetails.value?.forEach {
                    // The same parsed timestamp is written to every row.
                    it.birth_date = TimeUtil.date2TimeStamp2(str)
                }
            }
            2 -> {
                this.mDetails.value?.forEach {
                    it.valid_date = TimeUtil.date2TimeStamp2(str)
                }
            }
            3 -> {
                this.mDetails.value?.forEach {
                    it.detail_memo = str
                }
            }
        }
        this.mDetails.setValue(this.mDetails.value)
    }

    /**
     * 精准查询
     */
    fun onAccurateSearch(
        checkNet: Boolean,
        str: String,
        error: (errMsg: String) -> Unit,
        finally: () -> Unit
    ) {
        // The block and both handlers come from helper calls that receive this view model. Unlike
        // the network methods, checkNet is passed into the block rather than causing an early
        // return.
        launchOnUITryCatch(
            onAccurateSearchBlock(str, this, checkNet),
            onAccurateSearchError(error), onAccurateSearchFinally(finally)
        )
    }

    /**
     * 精准查询2
     */
    fun onAccurateSearch2(
        checkNet: Boolean, str: String,
        error: (errMsg: String) -> Unit,
        finally: () -> Unit
    ) {
        // Same shape as onAccurateSearch, built from the second set of helpers.
        launchOnUITryCatch(
            onAccurateSearch2Block(
                str, this,
                checkNet
            ), onAccurate2SearchError(error), onAccurateSearch2Finally(finally)
        )
    }


    /**
     * 删除搜索（使全部设置为false）
     */
    fun onDelSearch() {
        // Clears searchFlag on every row and notifies observers.
        val value = this.details.value
        val items = value ?: emptyList<IcPiDetailsBean>()
        for (bean in items) {
            bean.searchFlag = false
        }
        this.mDetails.setValue(value)
    }

    /**
     * 暂存盘点单
     */
    fun onAddIcPiMaster(
        checkNet: Boolean, reqData: AddIcPiMasterEntry?,
        success: (result: GetIcPiMasterListResult) -> Unit,
        showLoading: (message: String) -> Unit,
        finally: () -> Unit,
        error: (errMsg: String) -> Unit
    ) {
        // A true checkNet returns without a request and without calling any callback, finally
        // included. The other network methods below follow the same rule.
        if (checkNet) return
        // The add request also gets this view model, unlike update, audit, delete and cancel.
        launchOnUITryCatch(
            { addIcPiMasterRequest(
                showLoading, reqData,
                this@IcMiMasterAddViewModel,
                success, error
            ) },
            { addIcPiMasterError(it, error) }, { addIcPiMasterFinally(finally) }
        )
    }

    /**
     * 修改盘点单
     */
    fun onUpIcPiMaster(
        checkNet: Boolean, reqData: UpIcPiMasterEntry?,
        success: (result: UpIcPiMasterResult) -> Unit,
        showLoading: (message: String) -> Unit,
        finally: () -> Unit,
        error: (errMsg: String) -> Unit
    ) {
        if (checkNet) return
        // Only the caller's callbacks and reqData go to the update helper.
        launchOnUITryCatch(
            { onUpIcPiMasterRequest(showLoading, reqData, success, error) },
            { onUpIcPiMasterError(it, error) }, { onUpIcPiMasterFinally(finally) }
        )
    }

    /**
     * 审核盘点单
     */
    fun onAudIcPiMaster(
        checkNet: Boolean, reqData: AudIcPiMasterEntry?,
        success: (result: String) -> Unit,
        showLoading: (message: String) -> Unit,
        finally: () -> Unit,
        error: (errMsg: String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            { audIcPiMasterRequest(showLoading, reqData, success, error) },
            { audIcPiMasterError(it, error) }, { audIcPiMasterFinally(finally) }
        )
    }

    /**
     * 删除盘点单
     */
    fun onDelIcPiMaster(
        checkNet: Boolean, reqData: DelIcPiMasterEntry?,
        success: (result: String) -> Unit,
        showLoading: (message: String) -> Unit,
        finally: () -> Unit,
        error: (errMsg: String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            { delIcPiMasterRequest(showLoading, reqData, success, error) },
            { delIcPiMasterError(it, error) }, { delIcPiMasterFinally(finally) }
        )
    }

    /**
     * 作废盘点单
     */
    fun onCancelIcPiMaster(
        checkNet: Boolean, reqData: CancelIcPiMasterEntry?,
        success: (result: String) -> Unit,
        showLoading: (message: String) -> Unit,
        finally: () -> Unit,
        error: (errMsg: String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            { cancelIcPiMasterRequest(showLoading, reqData, success, error) },
            { cancelIcPiMasterError(it, error) }, { onCancelIcPiMasterFinally(finally) }
        )
    }

    /**
     * 请求盘点单
     */
    fun onGetIcMiMasters(
        checkNet: Boolean, loadMore: Boolean, reqData: GetIcPiMasterListEntry,
        success: (result: List<GetIcPiMasterListResult>) -> Unit,
        showLoading: (message: String) -> Unit,
        finally: () -> Unit,
        error: (errMsg: String) -> Unit
    ) {
        if (checkNet) return
        // loadMore and this view model go to the list helper along with the callbacks.
        launchOnUITryCatch(
            { getIcMiMastersRequest(
                showLoading,
                reqData,
                loadMore,
                this@IcMiMasterAddViewModel,
                success,
                error
            ) }, { getIcMiMastersError(it, error) }, { onGetIcMiMastersFinally(finally) }
        )
    }

    /**
     *设置序号
     */
    fun setItemSheetSort(datas: List<GetIcPiMasterListResult>) {
        // Only the first result's detaillist is used. Each of its entries copies sheet_sort onto
        // every row with the same item_id, and observers are notified only when that list is
        // non-empty.
        if (!CheckUtil.isEmpty(datas)) {
            val list = datas[0].detaillist
            if (!CheckUtil.isEmpty(list)) {
                list!!.forEach { bean ->
                    this.details.value?.forEach {
                        if (it.item_id == bean.item_id) {
                            it.sheet_sort = bean.sheet_sort
                        }
                    }
                }
                this.mDetails.setValue(this.mDetails.value)
            }
        }
    }

    /**
     * 请求调价单1
     */
    fun onGetIcMoMasters(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        success: (result: List<GetIcPiMasterListResult>) -> Unit,
        showLoading: (message: String) -> Unit,
        finally: () -> Unit,
        error: (errMsg: String) -> Unit
    ) {
        if (checkNet) return
        // Because of the return above, checkNet is always false when it is passed into the request
        // here. finally is passed both to the request and to the finally handler.
        launchOnUITryCatch(
            { onGetIcMoMastersRequest(
                checkNet,
                reqData,
                success,
                showLoading,
                finally,
                error
            ) }, { onGetIcMoMastersError(it, error) }, { onGetIcMoMastersFinally(finally) }
        )
    }

    /**
     * 过滤piMaster
     */
    internal fun flitPiMaster(lists: List<GetIcPiMasterListResult>)
            : MutableList<GetIcPiMasterListResult> {
        // Keeps, in input order, only entries whose appr_flag is "99" and whose mi_status is 0 or
        // 1; empty input gives an empty list.
        val pushLists = mutableListOf<GetIcPiMasterListResult>()
        if (!CheckUtil.isEmpty(lists)) {
            lists.forEach {
                if (it.appr_flag == "99" && (it.mi_status == 0 || it.mi_status == 1)) {
                    pushLists.add(it)
                }
            }
        }
        return pushLists
    }

    /**
     * 删除盘点单数据
     */
    fun onDelIcPiMasterDetail(
        checkNet: Boolean, reqData: DelIcPiMasterDetailEntry?,
        success: (result: UpIcPiMasterResult) -> Unit,
        showLoading: (message: String) -> Unit,
        finally: () -> Unit,
        error: (errMsg: String) -> Unit
    ) {
        if (checkNet) return
        // Same guard and handler pattern as the other detail and master requests.
        launchOnUITryCatch(
            { delIcPiMasterDetailRequest(showLoading, reqData, success, error) },
            { delIcPiMasterDetailError(it, error) }, { delIcPiMasterDetailFinally(finally) }
        )
    }

    /**
     * 获取最新零售价格
     */
    fun onGetPsPrc(
        checkNet: Boolean, items: List<bi_item>,
        success: () -> Unit,
        showLoading: (message: String) -> Unit,
        finally: () -> Unit,
        error: (errMsg: String) -> Unit
    ) {
        if (checkNet) return
        // success takes no argument, so any price results must reach the caller some other way.
        launchOnUITryCatch(
            { onGetPsPrcRequest(
                showLoading,
                items,
                success,
                error
            ) }, { onGetPsPrcError(it, error) }, { onGetPsPrcFinally(finally) }
        )
    }

    /**
     * 获取零售价格请求数据
     */
    internal fun getReqData(items: List<bi_item>?): GetPsPrcBean {
        // Builds the price request for the current branch, with one entry per item made of item_id
        // and the unit's unit_id, so every item needs a non-null unit. Null or empty items give a
        // request with only the branch set.
        val reqData =
            GetPsPrcBean()
        reqData.setBranch_jg(Parameters.getBranchNo())
        val reqItems = mutableListOf<GetPsPrcBean.ItemlistBean>()
        if (!CheckUtil.isEmpty(items)) {
            items?.forEach {
                val entry = GetPsPrcBean.ItemlistBean(
                    it.item_id, it.unit.unit_id
                )
                reqItems.add(entry)
            }
            if (!CheckUtil.isEmpty(reqData.getItemlist())) {
                reqData.setItemlist(mutableListOf<GetPsPrcBean.ItemlistBean>())
            }
            reqData.setItemlist(reqItems)
        }
        return reqData
    }

}
