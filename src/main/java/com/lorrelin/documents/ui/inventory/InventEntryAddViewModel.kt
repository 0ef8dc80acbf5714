/*
 * Holds the editable rows of an inventory count sheet in a LiveData list and wraps the server
 * calls that load, save, edit, audit, void and delete that sheet. Local edits change row objects
 * in place and then assign the list back to mDetails.value, so observers redraw even though the
 * list instance is unchanged. Each network method returns at once when checkNet is true. Otherwise
 * it runs inside launchOnUITryCatch, shows a loading text, reports failures through errToast and
 * hides loading in the last block. New rows come from onGetSheetPdInitStock, which fetches stock
 * for the chosen bi_items and appends one row per item. onInventEnterAdd saves the sheet, then
 * queries it again to copy the server's sheet_sort back onto the local rows.
 */
package com.lorrelin.documents.ui.inventory

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData
import com.lorrelin.documents.data.icPiMasterData.SummarizeData
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.documents.data.inventory.DelIcPdMasterDetailEntry
import com.lorrelin.documents.data.inventory.GetCheckPdApprRequest
import com.lorrelin.documents.data.inventory.GetCheckPdApprResult
import com.lorrelin.documents.data.inventory.GetPcInitIcPdMasterBean
import com.lorrelin.documents.data.inventory.GetPcInitIcPdMasterResult
import com.lorrelin.documents.data.inventory.GetPdStockBean
import com.lorrelin.documents.data.inventory.GetPdStockResult
import com.lorrelin.documents.data.inventory.InventEnterAddEntry
import com.lorrelin.documents.data.inventory.InventEnterAddResult
import com.lorrelin.documents.data.inventory.InventEnterAuditEntry
import com.lorrelin.documents.data.inventory.InventEnterDetailQueryEntry
import com.lorrelin.documents.data.inventory.InventEnterDetailQueryResult
import com.lorrelin.documents.data.inventory.InventEnterEditEntry
import com.lorrelin.documents.data.inventory.InventEnterQueryDetails
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

class InventEntryAddViewModel : BaseViewModel() {

    /**
     * The rows being counted. Most methods mutate these elements directly and then reassign value
     * to notify observers, so any new mutating method should end with that reassignment too.
     */
    internal val mDetails = MutableLiveData<MutableList<InventEnterQueryDetails>>()
    private val danJuUtil by lazy { DanJuUtil.getInstance() }

    val details: MutableLiveData<MutableList<InventEnterQueryDetails>>
        get() = mDetails

    /**
     * Replaces the whole list with the caller's instance. A null argument leaves value null, which
     * most other methods treat as an empty list through their ?: fallback.
     */
    fun setInitDetails(data: MutableList<InventEnterQueryDetails>?) {
        mDetails.value = data
    }

    /**
     * Empties the list in place without reassigning value, so observers are not notified by this
     * call alone.
     */
    fun clearDetails() {
        mDetails.value?.clear()
    }

    /**
     * resItem must not be null, because the !! throws. position must be a valid index. If value is
     * null, the empty fallback list makes the indexing throw.
     */
    fun changeItemDetail(position: Int, resItem: ChangeDetailData?) {
        val detailList = details.value ?: mutableListOf()
        detailList[position].real_qty = danJuUtil.dealQtyData(resItem!!.qty)
        detailList[position].detail_memo = resItem.detail_memo
        detailList[position].unit_name = resItem.unit_name
        detailList[position].unit_factor = resItem.unit_factor
        detailList[position].unit_id = resItem.unit_id
        // real_amt is rebuilt from the rounded counted quantity times the rounded cost price, then
        // rounded again. For example, qty 2 with cost_prc 3.5 gives real_amt 7.0 when the rounding
        // helpers leave those values unchanged.
        detailList[position].real_amt =
            danJuUtil.dealAmtData(detailList[position].real_qty * danJuUtil.dealPrcData(detailList[position].cost_prc))
        mDetails.value = detailList
    }

    /**
     * Keeps at most one row highlighted. Every isOnClick is cleared first, and only the row at
     * positon is set, and only when onClickFlag is true. If value is null, nothing changes.
     */
    fun setItemClickStatus(positon: Int, onClickFlag: Boolean) {
        val value = details.value
        val detailList = value ?: mutableListOf()
        for (i in detailList.indices) {
            detailList[i].isOnClick = false
        }
        if (onClickFlag) {
            detailList[positon].isOnClick = true
        }
        mDetails.value = value
    }

    /**
     * 按盘点范围类型过滤：1商品 2类别 3品牌 5供应商，其他类型不过滤
     */
    fun itemFilter(item: bi_item): Boolean {
        // The ranges come from the saved inventList, and the range type comes from the saved
        // invent record. If invent is null, pd_type is null and falls to the else branch, so every
        // item passes.
        val inventList = DaoUtils.getSaveInventInitListManager().inventList
        var flag = false
        when (DaoUtils.getSaveInventInitManager().invent?.pd_type) {
            1 -> {
                // The scan does not break on a match. It returns true if any data_id equals the
                // item's id for the active range type. For example, with pd_type 2 and a list
                // entry data_id equal to the item's cls_id, the result is true.
                for (dataTabBean in inventList) {
                    if (item.item_id == dataTabBean.data_id) {
                        flag = true
                    }
                }
            }
            2 -> {
                for (dataTabBean in inventList) {
                    if (item.cls_id == dataTabBean.data_id) {
                        flag = true
                    }
                }
            }
            3 -> {
                for (dataTabBean in inventList) {
                    if (item.brand_id == dataTabBean.data_id) {
                        flag = true
                    }
                }
            }
            5 -> {
                for (dataTabBean in inventList) {
                    if (item.sup_id == dataTabBean.data_id) {
                        flag = true
                    }
                }
            }
            else -> {
                flag = true
            }
        }

        return flag
    }

    /**
     * Looks for an existing row with the same item_id. success is invoked only when such a row
     * exists. If there is no match, or the list is null, the method does nothing.
     */
    fun addItemFilter(item: bi_item, success: () -> Unit) {
        val detailList = mDetails.value
        var position = -1
        detailList?.let {
            for ((index, data) in detailList.withIndex()) {
                if (data.item_id == item.item_id) {
                    position = index
                    break
                }
            }
            if (position >= 0) {
                // Moves the duplicate to the top by swapping it with row 0. For example, a match
                // at index 3 of 5 rows trades places with index 0. With a single row there is
                // nothing to swap.
                if (detailList.size > 1) {
                    val temp = detailList[position]
                    detailList[position] = detailList[0]
                    detailList[0] = temp
                    mDetails.value = mDetails.value
                }
                MyToast.showWarning("当前存在商品已进行盘点，不能重复录入！")
                success()
            }
        }
    }

    /**
     * Appends one new row per bi_item to the current list, leaving existing rows in place. The
     * local unit price and amount are set first. A matching stock result then replaces prc and amt
     * with cost figures. Errors inside the block are swallowed by the empty error handler.
     */
    private fun setBiItemDetails(
        items: List<bi_item>,
        results: List<GetPdStockResult>
    ) {
        launchOnUITryCatch({
            val detailList = mDetails.value ?: mutableListOf()
            for (biItem in items) {
                val queryDetails = InventEnterQueryDetails()
                // The counted quantity comes from docAmount1, while qty below comes from
                // docAmount. They are separate fields.
                queryDetails.real_qty = biItem.docAmount1
                queryDetails.item_id = biItem.item_id
                queryDetails.softid = Parameters.SoftId
                queryDetails.item_name = biItem.item_name
                // Builds a unit from the item's own unit_id when none is attached, so that the
                // unit-based fields below can be filled in.
                if (null == biItem.unit) {
                    biItem.unit = bi_item_unit(biItem, biItem.unit_id)
                }
                if (null != biItem.unit) {
                    queryDetails.unit_id = biItem.unit.unit_id
                    queryDetails.unit_factor = biItem.unit.unit_factor
                    queryDetails.unit_name = biItem.unit.unit_name
                    queryDetails.qty = danJuUtil.dealQtyData(biItem.docAmount)
                    queryDetails.prc = danJuUtil.dealPrcData(biItem.unit.pos_prc)
                    queryDetails.amt = danJuUtil.dealAmtData(biItem.docAmount * biItem.unit.pos_prc)
                    queryDetails.org_prc = danJuUtil.dealPrcData(biItem.prc)
                    queryDetails.org_amt = danJuUtil.dealAmtData(queryDetails.qty * queryDetails.org_prc)
                }
                queryDetails.isCheck = false
                val timestamp: String
                // Expiry dates are only set for items with a positive shelf life. valid_date is
                // today plus valid_days, and birth_date is the current timestamp. Otherwise both
                // stay at their defaults.
                if (biItem.valid_days > 0) {
                    timestamp = TimeUtil.dateTimeAfterDays(biItem.valid_days)
                    queryDetails.valid_date = TimeUtil.date2TimeStamp2(timestamp)
                    queryDetails.birth_date = TimeUtil.getTimestamp()
                }
                queryDetails.item_barcode = biItem.item_barcode
                queryDetails.item_subno = biItem.item_subno
                queryDetails.detail_memo = ""
                MyLog.i("打印2：${Gson().toJson(biItem)}")
                // Matches the stock results by item_id. If several results share an item_id, the
                // last one wins, because the loop does not break.
                for (getPdStockResult in results) {
                    if (biItem.item_id == getPdStockResult.item_id) {
                        queryDetails.stock_qty = getPdStockResult.stock_qty
                        queryDetails.prc = getPdStockResult.cost_prc
                        queryDetails.amt = getPdStockResult.cost_amt
                        // A cost price of exactly 0.0 falls back to the purchase price in_prc. A
                        // cost amount of 0.0 is recomputed as cost_prc × stock_qty. For example,
                        // cost_prc 0.0, in_prc 5 and stock_qty 4 give cost_prc 5 and cost_amt 20.
                        queryDetails.cost_prc =
                            if (0.0 == getPdStockResult.cost_prc) getPdStockResult.in_prc else getPdStockResult.cost_prc
                        queryDetails.cost_amt =
                            if (0.0 == getPdStockResult.cost_amt) queryDetails.cost_prc * queryDetails.stock_qty else getPdStockResult.cost_amt
                        queryDetails.real_amt = queryDetails.cost_prc * queryDetails.real_qty
                    }
                }
                queryDetails.unit = biItem.unit
                detailList.add(queryDetails)
            }
            mDetails.value = detailList
        }, {}, {

        })

    }

    /**
     * The totals are the counted real_qty and real_amt that the rows show. An empty or null list
     * yields 0.0 for both.
     */
    fun summarize(): SummarizeData {
        var planNum = 0.0
        var planPrc = 0.0
        val detailList = details.value ?: mutableListOf()
        for (i in detailList.indices) {
            planNum += detailList[i].real_qty
            planPrc += detailList[i].real_amt
        }
        val summarizeData = SummarizeData()
        summarizeData.totalNum = planNum
        summarizeData.totalPrc = planPrc
        return summarizeData
    }

    /**
     * Select-all or clear-all for the isCheck flag on every row.
     */
    fun onChangeChecked(checked: Boolean) {
        val value = details.value
        val detailList = value ?: mutableListOf()
        for (details in detailList) {
            details.isCheck = checked
        }
        mDetails.value = value
    }

    /**
     * A null list removes nothing and leaves value null. An index outside the range throws.
     */
    fun onRemove(positon: Int) {
        val detailList = details.value
        detailList?.removeAt(positon)
        mDetails.value = detailList
    }

    /**
     * Deletes every checked row in one pass. indices is taken once from the original size, so i -
     * removeCount points at the element that has shifted into place. For example, with 4 rows and
     * rows 1 and 2 checked: i=1 removes index 1, i=2 checks index 1 (originally row 2) and removes
     * it, and i=3 checks index 1 (originally row 3).
     */
    fun onRemoveSelect() {
        var removeCount = 0
        val value = details.value
        val detailList = value ?: mutableListOf()
        for (i in detailList.indices) {
            if (detailList[i - removeCount].isCheck) {
                detailList.removeAt(i - removeCount)
                removeCount++
            }
        }
        mDetails.value = value
    }

    /**
     * Flips the checked state of a single row. The index must be valid.
     */
    fun onSetCheck(position: Int) {
        val detailList = details.value ?: mutableListOf()
        detailList[position].isCheck = !detailList[position].isCheck
        mDetails.value = detailList
    }

    /**
     * choice selects the field written into every checked row: 0 counted quantity, 1 birth date, 2
     * valid date, 3 memo. Any other value changes nothing but still notifies observers.
     */
    fun onBatchModify(choice: Int, str: String) {
        when (choice) {
            0 -> {
                mDetails.value?.forEach {
                    if (it.isCheck) {
                        // A non-numeric str throws NumberFormatException here. amt is recomputed
                        // from prc × qty, while real_amt follows the new real_qty.
                        it.real_qty = str.toDouble()
                        it.amt = it.prc * it.qty
                        it.real_amt = danJuUtil.dealAmtData(it.real_qty * danJuUtil.dealPrcData(it.cost_prc))
                    }
                }
            }
            1 -> {
                mDetails.value?.forEach {
                    if (it.isCheck) {
                        it.birth_date = TimeUtil.date2TimeStamp2(str)
                    }
                }
            }
            2 -> {
                mDetails.value?.forEach {
                    if (it.isCheck) {
                        it.valid_date = TimeUtil.date2TimeStamp2(str)
                    }
                }
            }
            3 -> {
                mDetails.value?.forEach {
                    if (it.isCheck) {
                        it.detail_memo = str
                    }
                }
            }
        }
        mDetails.value = mDetails.value
    }

    /**
     * 精确搜索
     */
    fun onAccurateSearch(
        checkNet: Boolean,
        context: Context,
        str: String,
        noValue: () -> Unit,
        muchItemToSelect: (list: String) -> Unit,
        `finally`: () -> Unit
    ) {
        // Runs onAccurateSearchBody inside the coroutine wrapper. Unlike the save methods,
        // checkNet is passed through rather than checked here. An exception is shown as a toast,
        // and the caller's finally callback is handed over as the third block.
        launchOnUITryCatch(
            {
                onAccurateSearchBody(
                    str,
                    noValue,
                    checkNet,
                    context,
                    muchItemToSelect
                )
            },
            {
                errToast?.invoke(it.message.toString())
            },
            { `finally`.invoke() }
        )

    }

    /**
     * Clears the search highlight flag on every row.
     */
    fun onDelSearch() {
        val value = details.value
        val detailList = value ?: mutableListOf()
        for (details in detailList) {
            details.isSearchFlag = false
        }
        mDetails.value = value
    }


    /**
     * 保存盘点单，成功后查询明细并回填行号
     */
    fun onInventEnterAdd(
        checkNet: Boolean,
        reqData: InventEnterAddEntry,
        success: (InventEnterAddResult) -> Unit
    ) {
        // When checkNet is true nothing happens: no request, no loading text and no callback.
        if (checkNet) return

        launchOnUITryCatch(
            {
                loadingShow?.invoke("保存中")
                val response = HttpUtil.inventEnterAddAsync(reqData)

                // result 0 counts as success. A null response also fails this test and reaches the
                // else branch, where the toast text becomes "null".
                if (response?.result == 0) {
                    val requestData = InventEnterDetailQueryEntry()
                    requestData.sheet_id = response.data.sheet_id
                    // Re-reads the saved sheet by the returned sheet_id, so the local rows can
                    // take the server's sheet_sort and the result can carry the server's
                    // last_date.
                    val response2 = HttpUtil.getIcPdMaster(requestData)
                    if (response2?.result == 0) {
                        setItemSheetSort(response2.data)

                        response.data.last_date =
                            response2.data.last_date
                    } else {
                        // The save has already succeeded at this point, but success is not invoked
                        // when this follow-up query fails.
                        errToast?.invoke(response2?.resultNote.toString())
                        return@launchOnUITryCatch
                    }

                    success.invoke(response.data)
                } else {
                    errToast?.invoke(response?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { loadingHide?.invoke() }
        )

    }

    /**
     * （只）进行录单保存
     */
    fun onInventEnterEdit(
        checkNet: Boolean,
        reqData: InventEnterEditEntry,
        success: (InventEnterAddResult) -> Unit
    ) {
        if (checkNet) return

        launchOnUITryCatch(
            {
                loadingShow?.invoke("保存中")

                val response = HttpUtil.inventEnterEditAsync(reqData)

                if (response?.result == 0) {
                    success.invoke(response.data)
                } else {
                    errToast?.invoke(response?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { loadingHide?.invoke() }
        )

    }

    /**
     * (只)进行审核
     */
    fun onInventEnterAudit(
        checkNet: Boolean,
        reqData: InventEnterAuditEntry,
        success: (String) -> Unit
    ) {
        if (checkNet) return

        launchOnUITryCatch(
            {
                loadingShow?.invoke("审核中")

                val response = HttpUtil.inventEnterAuditAsync(reqData)

                if (response?.result == 0) {
                    success.invoke(response.data)
                } else {
                    errToast?.invoke(response?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { loadingHide?.invoke() }
        )

    }

    /**
     * (只)进行整单删除
     */
    fun onDelIcPdMaster(
        checkNet: Boolean,
        reqData: InventEnterAuditEntry?,
        success: (String) -> Unit
    ) {
        if (checkNet) return

        launchOnUITryCatch(
            {
                loadingShow?.invoke("整单删除中")

                // A null reqData sends no request. The null response then takes the error branch
                // and toasts the string "null".
                val response = reqData?.let { HttpUtil.delIcPdMasterAsync(it) }

                if (response?.result == 0) {
                    success.invoke(response.data)
                } else {
                    errToast?.invoke(response?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { loadingHide?.invoke() }
        )

    }

    /**
     * (只)进行作废
     */
    fun onInventEnterVoid(
        checkNet: Boolean,
        reqData: InventEnterAuditEntry,
        success: (String) -> Unit
    ) {
        if (checkNet) return

        launchOnUITryCatch(
            {
                loadingShow?.invoke("作废中")

                val response = HttpUtil.inventEnterVoidAsync(reqData)

                if (response?.result == 0) {
                    success.invoke(response.data)
                } else {
                    errToast?.invoke(response?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { loadingHide?.invoke() }
        )

    }

    /**
     * For each row the server returns, copies sheet_sort onto every local row with the same
     * item_id, which is a nested scan. A null or empty server list leaves the rows unchanged and
     * sends no notification.
     */
    private fun setItemSheetSort(data: InventEnterDetailQueryResult) {
        data.detaillist?.let {
            if (!CheckUtil.isEmpty(it)) {
                it.forEach { it2 ->
                    mDetails.value?.forEach { it3 ->
                        if (it3.item_id == it2.item_id)
                            it3.sheet_sort = it2.sheet_sort
                    }
                }
                mDetails.value = mDetails.value
            }
        }
    }

    /**
     * (只)进行明细删除
     */
    fun onDelIcPiMasterDetail(
        checkNet: Boolean,
        reqData: DelIcPdMasterDetailEntry?,
        success: (UpIcPiMasterResult) -> Unit
    ) {
        if (checkNet) return

        launchOnUITryCatch(
            {
                loadingShow?.invoke("明细删除中")

                // As in the whole-sheet delete, a null reqData skips the call and shows an error
                // toast.
                val response = reqData?.let { HttpUtil.delIcPiMasterDetailAsync(it) }

                if (response?.result == 0) {
                    success.invoke(response.data)
                } else {
                    errToast?.invoke(response?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { loadingHide?.invoke() }
        )

    }

    /**
     * 初始化模式进行查询获取当前商品的相关库存信息
     */
    fun onGetSheetPdInitStock(
        checkNet: Boolean,
        items: List<bi_item>
    ) {
        // Fetches stock and cost for the given items under the saved batch, then appends the
        // resulting rows through setBiItemDetails. Nothing is appended when the request fails.
        if (checkNet) return

        launchOnUITryCatch(
            {
                loadingShow?.invoke("库存查询中")

                val response = HttpUtil.getSheetPdInitStockAsync(getReqData(items))

                if (response?.result == 0) {
                    setBiItemDetails(items, response.data)
                } else {
                    errToast?.invoke(response?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { loadingHide?.invoke() }
        )

    }

    /**
     * sheet_id comes from the saved invent's pd_batch_id and keeps its default when no invent is
     * saved. itemlist is replaced by one entry per item_id only when items is non-empty. Otherwise
     * it keeps the bean's default.
     */
    private fun getReqData(items: List<bi_item>?): GetPdStockBean {
        val save_invent_init = DaoUtils.getSaveInventInitManager()?.invent
        val data = GetPdStockBean()
        val itemsData = mutableListOf<GetPdStockBean.ItemlistBean>()
        save_invent_init?.let {
            data.sheet_id = it.pd_batch_id
        }

        if (!CheckUtil.isEmpty(items)) {
            items?.forEach {
                itemsData.add(GetPdStockBean.ItemlistBean(it.item_id))
            }
            if (!CheckUtil.isEmpty(data.itemlist)) data.itemlist = mutableListOf()
            data.itemlist = itemsData
        }

        return data
    }

    /**
     * Passes the server's list of per-warehouse count status to success. On failure only the toast
     * is shown.
     */
    fun onGetPcInitIcPdMaster(
        checkNet: Boolean,
        reqData: GetPcInitIcPdMasterBean,
        success: (List<GetPcInitIcPdMasterResult>) -> Unit
    ) {
        if (checkNet) return

        launchOnUITryCatch(
            {
                loadingShow?.invoke("查询仓库对应盘点状态中")

                val response = HttpUtil.getGetPcInitIcPdMasterAsync(reqData)

                if (response?.result == 0) {
                    success.invoke(response.data)
                } else {
                    errToast?.invoke(response?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { loadingHide?.invoke() }
        )

    }

    /**
     * (只)进行查询获取明细，不做其他成本和库存操作
     */
    fun onGetIcPdMaster(
        checkNet: Boolean,
        reqData: InventEnterDetailQueryEntry
    ) {
        if (checkNet) return

        launchOnUITryCatch(
            {
                loadingShow?.invoke("查询")

                // Unlike setBiItemDetails, this call replaces the whole row list with the server
                // rows rather than appending. A null detaillist leaves value null.
                val response = HttpUtil.getIcPdMaster(reqData)

                if (response?.result == 0) {
                    val detailList = response.data.detaillist
                    // Only qty, prc, amt, org_prc and org_amt are rounded here. Counted and cost
                    // fields keep the values the server sent.
                    detailList?.forEach {
                        it.qty = danJuUtil.dealQtyData(it.qty)
                        it.prc = danJuUtil.dealPrcData(it.prc)
                        it.amt = danJuUtil.dealAmtData(it.amt)
                        it.org_prc = danJuUtil.dealPrcData(it.org_prc)
                        it.org_amt = danJuUtil.dealAmtData(it.org_amt)
                    }
                    mDetails.value = detailList
                } else {
                    errToast?.invoke(response?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { loadingHide?.invoke() }
        )

    }

    /**
     * (只)进行仓库是否启用审核检查
     */
    fun onCheckIcPdMasterApprflag(
        checkNet: Boolean,
        reqData: GetCheckPdApprRequest,
        success: (Int) -> Unit
    ) {
        if (checkNet) return

        launchOnUITryCatch(
            {
                loadingShow?.invoke("查询")

                val response = HttpUtil.checkIcPdMasterApprflag(reqData)

                // success receives appr_flag only when data is non-null. A null data on a
                // successful result calls nothing and shows no toast.
                if (response?.result == 0) {
                    (response.data as GetCheckPdApprResult?)?.apply {
                        success.invoke(this.appr_flag)
                    }

                } else {
                    errToast?.invoke(response?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { loadingHide?.invoke() }
        )

    }

}
