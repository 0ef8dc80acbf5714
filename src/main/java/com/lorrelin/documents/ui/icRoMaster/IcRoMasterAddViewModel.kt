/*
 * Holds the editable row list for one stock-in document and sends that document to the server to
 * add, update, generate, cancel and delete it. The details LiveData is the single shared state: UI
 * actions change its IcPiDetailsBean rows in place and then assign the list back so observers
 * redraw. Rows come from setInitDetails or setBiItemDetails; searches and edits set flags on them;
 * summarize totals them. The network methods take a checkNet flag and do nothing at all when it is
 * true, then run in launchOnUITryCatch with separate success, error and finally lambdas. Two
 * cached header lists serve the RO/PI picker without a second fetch.
 */
package com.lorrelin.documents.ui.icRoMaster

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterResult
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterResult
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPiMasterData.SummarizeData
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.documents.util.DanJuPrintUtil
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.sqllibrary.data.DocumentPrintData
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils

/**
 * Row edits depend on position indexes matching the current order of details.value, so callers
 * must take positions from the list as it is displayed now.
 */
class IcRoMasterAddViewModel : BaseViewModel() {

    //商品清单，主单详情
    val details = MutableLiveData<MutableList<IcPiDetailsBean>>()

    /**
     * 修改主单详情
     */
    fun changeItemDetail(position: Int, resItem: ChangeDetailData?) {
        // The list is changed in place and then assigned back, so observers are told about it even
        // though the list object stays the same.
        val value = details.value
        val items = value ?: emptyList()
        // Quantity and price are rounded by danJuUtil first, and amt is derived from those rounded
        // values. For example, qty 3 and prc 2.5 give amt 7.5 before amt itself is rounded.
        items[position].qty = danJuUtil.dealQtyData(resItem!!.qty)
        items[position].prc = danJuUtil.dealPrcData(resItem.prc)
        items[position].amt = danJuUtil.dealAmtData(items[position].qty * items[position].prc)
        items[position].give_qty = resItem.give_qty
        // The birth and valid dates are copied as a pair, and only when the edit carries a valid
        // date. An edit with an empty valid_date keeps both dates already on the row.
        if (!CheckUtil.isEmpty(resItem.valid_date)) {
            items[position].birth_date = resItem.birth_date
            items[position].valid_date = resItem.valid_date
        }
        items[position].detail_memo = resItem.detail_memo
        items[position].unit_name = resItem.unit_name
        items[position].unit_factor = resItem.unit_factor
        items[position].unit_id = resItem.unit_id
        // org_amt uses the unrounded edited qty and the row's unchanged org_prc, so it can differ
        // from amt.
        items[position].org_amt = resItem.qty * items[position].org_prc

        details.value = value
    }

    /**
     * 改变点击状态
     */
    fun setItemClickStatus(positon: Int, onClickFlag: Boolean) {
        // This gives single selection: every row is cleared first, then at most the one at positon
        // is marked. Passing false just clears them all.
        val value = details.value
        val items = value ?: emptyList()
        for (i in items.indices) {
            items[i].onClick = false
        }
        if (onClickFlag) {
            items[positon].onClick = true
        }
        details.value = value
    }

    /**
     * 初始化备份的pi  RO入库单列表
     */
    var masterRoDetailList: MutableList<GetIcPiMasterListResult> = ArrayList()
    /**
     * Companion cache to masterRoDetailList, filled by onGetIcRoMasters when bFlag is false.
     */
    var masterPiDetailList: MutableList<GetIcPiMasterListResult> = ArrayList()
    /**
     * Turns each picked item into a new row appended after any rows already in the list, using its
     * unit, price and shelf-life data.
     */
    fun setBiItemDetails(items: List<bi_item>) {
        launchOnUITryCatch(
            {
                // When details already holds a list, beans are appended to that same list in
                // place. Observers hear of it only through the final assignment, and any failure
                // is shown as an error message.
                val dataList = details.value ?: ArrayList()
                for (item in items) {
                    val pbean = IcPiDetailsBean()
                    pbean.item_id = item.item_id
                    pbean.item_name = item.item_name
                    pbean.unit_id = item.unit_id
                    // The sort numbers follow the list's growing size, so appending two items to a
                    // list of 3 rows gives them 4 and 5.
                    pbean.pi_sort = dataList.size + 1
                    pbean.pi_id = 0
                    if (item.unit == null) {
                        // When an item has no unit loaded, one is built from the item and its
                        // unit_id so the unit fields below can be filled.
                        item.unit = bi_item_unit(item, item.unit_id)
                    }
                    if (item.unit != null) {
                        pbean.unit_id = item.unit.unit_id
                        pbean.unit_factor = item.unit.unit_factor
                        pbean.unit_name = item.unit.unit_name
                        pbean.qty = danJuUtil.dealQtyData(item.docAmount)
                        // A unit purchase price of exactly 0.0 means the price is looked up from
                        // the item price table and scaled by the unit factor. For example, 2.5 per
                        // base unit times a factor of 12 gives 30.0 before rounding.
                        if (item.unit.in_prc == 0.0) {
                            val bi_item_prc =
                                DaoUtils.getBiItemPrcManager().queryByItemIdAndUnitFactory(item.item_id)
                            pbean.prc =
                                danJuUtil.dealPrcData(bi_item_prc.`in_prc` * item.unit.unit_factor)
                            pbean.amt = danJuUtil.dealAmtData(pbean.qty * pbean.prc)
                        } else {
                            pbean.prc = danJuUtil.dealPrcData(item.unit.in_prc)
                            pbean.amt = danJuUtil.dealAmtData(pbean.qty * pbean.prc)
                        }
                        pbean.org_prc = item.inPrc
                        // org_amt pairs with org_prc: the item's own document amount times its
                        // purchase price, not the rounded qty and prc above.
                        pbean.org_amt = item.getDocAmount() * item.inPrc
                    }
                    pbean.isCheck = false
                    // Items with a positive shelf life get birth_date set to now and valid_date
                    // set to now plus valid_days. Other items keep whatever dates the new bean
                    // starts with.
                    if (item.valid_days > 0) {
                        pbean.valid_date =
                            TimeUtil.date2TimeStamp2(TimeUtil.dateTimeAfterDays(item.valid_days))
                        pbean.birth_date = TimeUtil.getTimestamp()
                    }
                    pbean.item_barcode = item.item_barcode
                    pbean.item_subno = item.item_subno
                    pbean.detail_memo = ""
                    MyLog.i("打印2：" + Gson().toJson(item))
                    pbean.item_prcs = item.bi_item_prcList
                    pbean.unit = item.unit
                    dataList.add(pbean)
                }
                details.value = dataList
            },
            { MyToast.showError(it.errorMsg) },
            {}
        )
    }

    /**
     * Adds up qty and amt over all rows as they are stored. An empty or null list gives 0.0 for
     * both totals.
     */
    fun summarize(): SummarizeData {
        val items = details.value ?: emptyList()
        var totalNum = 0.0
        var totalPrc = 0.0
        for (i in items.indices) {
            totalNum += items[i].qty
            totalPrc += items[i].amt
        }
        val summarizeData = SummarizeData()
        summarizeData.totalNum = totalNum
        summarizeData.totalPrc = totalPrc
        return summarizeData
    }

    /**
     * 初始化详情
     */
    fun setInitDetails(data: MutableList<IcPiDetailsBean>?) {
        // Replaces the row list outright. A null argument leaves details empty for the methods
        // here that fall back to an empty list.
        details.value = data
    }

    /**清空商品清单
     *
     */
    fun clearDetails() {
        // Empties the list in place without assigning details.value again.
        details.value?.clear()
    }

    /**
     * Created on first use and shared by all rounding calls in this model.
     */
    val danJuUtil: DanJuUtil by lazy {
        DanJuUtil()
    }

    /**
     *更改选中商品清单
     */
    fun onChangeChecked(checked: Boolean) {
        // Checks or unchecks every row at once, as a select-all toggle.
        val items = details.value
        for (item in items ?: emptyList()) {
            item.isCheck = checked
        }
        details.value = items
    }

    fun onRemove(positon: Int) {
        val items = details.value
        // When details is null nothing is removed, and null is assigned back.
        items?.removeAt(positon)
        details.value = items
    }

    /**
     * Removes every checked row in a single pass over the original indices. The offset si counts
     * the rows removed so far, so i - si is where the original row i now sits.
     */
    fun onRemoveSelect() {
        val value = details.value
        val items = value ?: emptyList()
        var si = 0
        for (i in items.indices) {
            // Example: with rows A, B, C and A and B checked, i=0 removes A (si becomes 1), i=1
            // looks at index 0, which is B, and removes it, and i=2 looks at index 0, which is C,
            // and keeps it.
            if (items[i - si].isCheck) {
                value?.removeAt(i - si)
                si++
            }
        }
        details.value = value
    }

    fun onSetCheck(positon: Int) {
        val value = details.value
        val items = value ?: emptyList()
        items[positon].isCheck = !items[positon].isCheck
        details.value = value
    }

    /**
     * Applies str to every checked row. Choice 0 sets the quantity, 1 the birth date, 2 the valid
     * date and 3 the memo; any other choice changes nothing but still notifies observers.
     */
    fun onBatchModify(choice: Int, str: String) {
        when (choice) {
            0 -> {
                details.value?.forEach {
                    if (it.isCheck) {
                        it.qty = str.toDouble()
                        it.amt = it.prc * it.qty
                    }
                }
            }
            1 -> {
                details.value?.forEach {
                    if (it.isCheck) {
                        it.birth_date = TimeUtil.date2TimeStamp2(str)
                    }
                }
            }
            2 -> {
                details.value?.forEach {
                    if (it.isCheck) {
                        it.valid_date = TimeUtil.date2TimeStamp2(str)
                    }
                }
            }
            3 -> {
                details.value?.forEach {
                    if (it.isCheck) {
                        it.detail_memo = str
                    }
                }
            }
        }
        // Assigning the same list back is what makes observers redraw after the in-place edits
        // above.
        details.value = details.value
    }

    /**
     * 分页初始化
     */
    var mReqPageNo = 1
    /**
     * Page size used when list requests are built from this model.
     */
    var mReqOnePageNum = 2000

    /**
     * Resets paging to the first page, for example before a new search.
     */
    fun initPageNo() {
        mReqPageNo = 1
    }

    /**
     * 模糊搜索
     */
    fun onBlurrySearch(str: String, error: (String) -> Unit, `finally`: () -> Unit) {
        // Marks as found any row whose article number, barcode or item name contains str. An empty
        // str matches every row, since any string contains the empty string.
        launchOnUITryCatch(
            {
                val items = details.value
                for (item in items ?: emptyList()) {
                    item.searchFlag = item.article_no.contains(str) || item.barcode.contains(str)
                            || item.item_name.contains(str)
                }
                details.value = items
            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 准确搜索
     */
    fun onAccurateSearch(str: String, error: (String) -> Unit, `finally`: () -> Unit) {
        // Marks only exact matches on article number or barcode; item names are not compared. The
        // flags are set on the rows directly, and details is not assigned again here.
        launchOnUITryCatch(
            {
                var ii = 0
                // details.value!! throws when no list is set, and the failure goes to the second
                // lambda, which passes its errorMsg to error.
                while (ii < details.value!!.size) {
                    details.value!![ii].searchFlag =
                        (details.value!![ii].article_no == str) || (details.value!![ii].barcode == str)
                    ii++
                }
            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 准确搜索
     */
    fun onAccurateSearch2(
        context: Context,
        str: String,
        error: (String) -> Unit,
        noValue: () -> Unit,
        muchItemToSelect: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        // Marks exact matches as onAccurateSearch does, then branches on how many it found: none
        // calls noValue, several call muchItemToSelect with str, and exactly one switches that
        // row's edit state.
        launchOnUITryCatch(
            {
                //设置搜索标识
                var findCount = 0
                var ii = 0
                while (ii < details.value!!.size) {
                    details.value!![ii].searchFlag =
                        (details.value!![ii].article_no == str) || (details.value!![ii].barcode == str)
                    //统计数量
                    if (details.value!![ii].searchFlag)
                        findCount++
                    ii++
                }

                //处理未找到，或多次找到
                if (findCount == 0) {
                    noValue.invoke()
                } else if (findCount > 1) {
                    muchItemToSelect.invoke(str)
                } else {
                    //如果找到一个，直接打开编辑框
                    var ii = 0
                    // This second pass only stops at the single row found in the first pass.
                    while (ii < details.value!!.size) {
                        if (details.value!![ii].searchFlag) {
                            //显示编辑框
                            var item = details.value!![ii]

                            //设置为修改框
                            if (item.pagDataFlag) {
                                // Each hit on the same single row switches pagDataFlag, so
                                // scanning one barcode twice first opens the edit state with its
                                // fields reset and then turns it off again.
                                item.pagDataFlag = false
                            } else {
                                //把对象指针的值拿到后重新更改，使其产生变化,否则找不到值不会更新弹窗
                                item.pagDataFlag = true
                                item.disFlag = 1
                                item.amt = 0.0
                                item.memo = item.item_barcode
                                item.qtyEdit = null

                                //只要条码进行增加数量
                                item.qty = 1.0

                            }

                            //跳出循环
                            break
                        }
                        ii++
                    }

                }


            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 消除搜索
     */
    fun onDelSearch() {
        // Clears every search mark and notifies observers, so the full list shows again.
        val items = details.value
        for (item in items ?: emptyList()) {
            item.searchFlag = false
        }
        details.value = items
    }

    /**
     * 新增主单
     */
    fun onAddIcPiMaster(
        checkNet: Boolean,
        reqData: AddIcPiMasterEntry?,
        success: (GetIcPiMasterListResult) -> Unit,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit
    ) {
        // When checkNet is true the method returns before any callback, including finally.
        if (checkNet)
            return
        launchOnUITryCatch(
            {
                // The loading text is shown before the request. The third lambda passes to
                // finally, which runs after both success and failure.
                showLoading.invoke("保存中")
                val result = reqData?.let { HttpUtil.addIcRoMasterAsync(it) }
                // success runs only when result is 0. A non-zero result calls error, and a null
                // reqData calls neither success nor error.
                if (result?.result == 0) {
                    success.invoke(result.data!!)
                } else if (result != null) {
                    error.invoke(result.resultNote.toString())
                }
            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 修改主单
     */
    fun onUpIcPiMaster(
        checkNet: Boolean,
        reqData: UpIcPiMasterEntry?,
        success: (GetIcPiMasterListResult) -> Unit
    ) {
        if (checkNet)
            return
        launchOnUITryCatch(
            {
                // loadingShow and loadingHide come from the base class and are called only when
                // they are set. No error or finally lambdas are passed here, so errors reach the
                // user only through the toasts below.
                loadingShow?.invoke("保存中")
                val result = reqData?.let { HttpUtil.upIcRoMasterAsync(it) }
                MyLog.i("返回结果：" + result)
                if (result?.result == 0) {
                    loadingHide?.invoke()
                    // After a good save the document is fetched again by its sheet_id, so the
                    // server-assigned sheet_sort values can be copied onto the local rows.
                    var req: GetIcPiMasterEntry = GetIcPiMasterEntry()
                    req.sheet_id = reqData!!.sheet_id
                    loadingShow?.invoke("刷新单据中")
                    var queryResult = HttpUtil.getIcRoMaster(req)
                    MyLog.i("返回结果queryResult：" + queryResult)
                    if (queryResult?.result == 0) {
                        // setItemSheetSort returns false and changes nothing when the row counts
                        // differ, but success is still called.
                        setItemSheetSort(queryResult.data)
                        success(result.data)
                    } else {
                        MyToast.showError("发生错误，请手动刷新单据")
                    }
                } else {
                    MyToast.showError(result?.resultNote.toString())
                }
                // Runs after both branches, so the loading indicator is hidden again after either
                // toast as well.
                loadingHide?.invoke()
            }
        )
    }
    /**
     * 生成单据
     */
    fun onAudIcPiMaster(
        checkNet: Boolean,
        reqData: AudIcPiMasterEntry?,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet)
            return
        launchOnUITryCatch(
            {
                showLoading.invoke("生成中")
                val result = reqData?.let { HttpUtil.audIcRoMasterAsync(it) }
                // On success the server's result note is handed to success instead of any data.
                // When reqData is null, neither success nor error is called.
                if (result?.result == 0) {
                    success.invoke(result.resultNote)
                } else if (result != null) {
                    error.invoke(result.resultNote.toString())
                }
            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 删除单据
     */
    fun onDelIcPiMaster(
        checkNet: Boolean,
        reqData: DelIcPiMasterEntry?,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet)
            return
        launchOnUITryCatch(
            {
                showLoading.invoke("删除中")
                val result = reqData?.let { HttpUtil.delIcRoMasterAsync(it) }
                // Only a result of 0 gives a callback here. Any other result reaches neither
                // success nor error, and finally still runs.
                if (result?.result == 0) {
                    success.invoke(result.resultNote)
                }
            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 取消生成单据
     */
    fun onCancelIcPiMaster(
        checkNet: Boolean,
        reqData: CancelIcPiMasterEntry?,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet)
            return
        launchOnUITryCatch(
            {
                showLoading.invoke("取消中")
                val result = reqData?.let { HttpUtil.cancelIcRoMasterAsync(it) }
                // As with deletion, a non-zero result calls no callback other than finally.
                if (result?.result == 0) {
                    success.invoke(result.resultNote)
                }
            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 拉取pi RO单据
     * bFlag： true :RO 单据  false：pi单据
     */
    fun onGetIcRoMasters(
        checkNet: Boolean,
        bFlag: Boolean,
        reqData: GetIcPiMasterListEntry,
        sheetId: Int,
        success: (List<GetIcPiMasterListResult>) -> Unit,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet)
            return
        launchOnUITryCatch(
            {
                //判断下是否需要更新，不需要更新，则只做筛选动作

                val checkNeedFetch: Boolean =
                    if (bFlag) masterRoDetailList.isEmpty() else masterPiDetailList.isEmpty()

                //请求刷新列表
                if (checkNeedFetch) {
                    val result = HttpUtil.getIcRoMastersAsync(reqData)
                    // A non-zero result leaves the cache empty and calls no success or error, so
                    // the next call fetches again.
                    if (result.result == 0) {
                        //复制下原始数据后返回
                        if (bFlag) {
                            masterRoDetailList = result.data!!
                        } else {
                            masterPiDetailList = result.data!!
                        }
                        success.invoke(result.data!!)
                    }
                } else {
                    //直接读取原始数据进行过滤
                    if (bFlag) {
                        success.invoke(masterRoDetailList)
                    } else {
                        success.invoke(masterPiDetailList)
                    }
                }


            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 拉取单据
     */
    fun onGetIcPiMasters(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        success: (List<GetIcPiMasterListResult>) -> Unit,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet)
            return
        launchOnUITryCatch(
            {
                // This call is never cached. It only calls success, with the server's list, when
                // the result is 0.
                val result = HttpUtil.getIcPiMastersAsync(reqData)
                if (result.result == 0) {
                    success.invoke(result.data!!)
                }
            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 删除主单详情
     */
    fun onDelIcPiMasterDetail(
        checkNet: Boolean,
        reqData: DelIcPiMasterDetailEntry?,
        success: (UpIcPiMasterResult) -> Unit,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet)
            return
        launchOnUITryCatch(
            {
                showLoading.invoke("删除中")
                // On success the caller receives the updated master result so it can redraw.
                val result = reqData?.let { HttpUtil.onDelIcRoMasterDetailAsync(it) }
                if (result?.result == 0) {
                    success.invoke(result.data!!)
                }
            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 设置项的排序号
     */
    fun setItemSheetSort(datas: GetIcPiMasterResult): Boolean {
        // Copies the server's sheet_sort onto the local rows index by index, which assumes both
        // lists are in the same order. For example, 3 local rows and 3 server rows are paired 0-0,
        // 1-1 and 2-2.
        var detailDatasNew: List<IcPiDetailsBean>
        detailDatasNew = datas.detaillist
        val items = details.value

        //判断数量是否对上，对不上就不处理了
        var resultvalue: Boolean
        // A null list or a difference in row count means nothing is copied and the method returns
        // false.
        if (items == null || detailDatasNew.size != items.size) {
            resultvalue = false
        } else {
            resultvalue = true
            for (i in items.indices) {
                items[i].sheet_sort = detailDatasNew[i].sheet_sort
            }

            //更新数据
            details.value = items
        }

        return resultvalue
    }

    /**
     * 拉取单据
     */
    fun getIcRoMaster(
        checkNet: Boolean,
        reqData: GetIcPiMasterEntry,
        piNo: String,
        showLoading: (String) -> Unit,
        success: (GetIcPiMasterResult) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet)
            return
        // The loading text is shown before the launch, so it appears even when piNo is empty.
        showLoading.invoke("查询")
        launchOnUITryCatch(
            {
                //没有单号不查询
                if (piNo.isEmpty())
                    // An empty piNo ends the block with no request and no success or error call;
                    // the finally lambda is still the caller's way to close the loading state.
                    return@launchOnUITryCatch

                // piNo only decides whether to query; the request sent is reqData.
                val result = HttpUtil.getIcRoMaster(reqData)
                if (result?.result == 0) {
                    success.invoke(result.data)
                } else {
                    // A null result also reaches this branch, so error receives the text "null".
                    error.invoke(result?.resultNote.toString())
                }

            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 拉取单据
     */
    fun getIcPiMasterSuccess(
        checkNet: Boolean,
        reqData: GetIcPiMasterEntry,
        success: (GetIcPiMasterResult) -> Unit,
        showLoading: (String) -> Unit,
        `finally`: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet)
            return
        showLoading.invoke("查询")
        launchOnUITryCatch(
            {
                // Unlike getIcRoMaster, this sends no piNo check first and calls no error for a
                // non-zero result.
                var result = HttpUtil.getIcPiMaster(reqData)
                if (result?.result == 0) {
                    success.invoke(result?.data!!)
                }

            }, {
                error.invoke(it.errorMsg)
            }, {
                `finally`.invoke()
            }
        )
    }

    /**
     * 获取打印工具
     */
    private val danJuPrint: DanJuPrintUtil by lazy {
        DanJuPrintUtil()
    }

    /**
     * 加载单据数据
     */
    fun printItemData(data: DocumentPrintData) {
        // Hands the print data and the current rows to the print helper. When details is null,
        // nothing is printed.
        details.value?.let { danJuPrint.documentPrintDataChange(data, it) }
    }
}
