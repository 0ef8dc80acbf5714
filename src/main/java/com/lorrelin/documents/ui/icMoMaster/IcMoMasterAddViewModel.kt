/*
 * Keeps the editable line-item list for a document-entry screen in a LiveData. Each user edit
 * (check, click, remove, batch change, search marks) changes the beans in place and then reassigns
 * the same list so observers redraw. Rows enter through setBiItemDetails, usually after onGetPsPrc
 * fetches prices for the chosen items, and summarize totals them. Server operations run inside
 * launchOnUITryCatch, report through caller-supplied callbacks and call finally in the third
 * block. onGetIcBoMasters pages by itself using mReqPageNo, mReqOnePageNum and the
 * masterBoDetailList accumulator, so initPageNo must be called before a fresh query.
 */
package com.lorrelin.documents.ui.icMoMaster

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.result.BaseResult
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
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

class IcMoMasterAddViewModel : BaseViewModel() {
    /**
  * 商品明细
  */
    private var mDetails = MutableLiveData<MutableList<IcPiDetailsBean>>()
    /**
     * Exposes the same MutableLiveData as mDetails, so writes through either name reach the same
     * observers.
     */
    val details: MutableLiveData<MutableList<IcPiDetailsBean>>
        get() = mDetails

    /**
     * Collects the pages returned by successive onGetIcBoMasters calls. It is replaced with an
     * empty list when the chain ends, when the server reports failure or when a call throws.
     */
    private var masterBoDetailList: MutableList<GetIcPiMasterListResult> =
        arrayListOf()
    /**
     * A page number starting at 1, sent by onGetIcMoMasters and getIcBoMastersAsync. Only
     * onGetIcBoMasters advances it and only initPageNo resets it.
     */
    private var mReqPageNo = 1//列表查询:第几页
    /**
     * onGetIcBoMasters treats a page with exactly this many rows as a sign that another page may
     * follow.
     */
    private var mReqOnePageNum = 200//列表查询:每页记录数

    /**
     * Call before starting a new list query; otherwise requests resume from the page where the
     * previous onGetIcBoMasters chain stopped.
     */
    fun initPageNo(){
        mReqPageNo = 1
    }

    /**
     * 更改详情子项信息
     */
    fun changeItemDetail(position: Int, resItem: ChangeDetailData?){
        // position must be inside the current list and resItem must be non-null, or the !! throws.
        // With no list value, the empty fallback makes any index throw.
        val items = details.value?: mutableListOf()
        items[position].qty = resItem!!.qty
        items[position].prc = resItem.prc
        items[position].amt = resItem.amt
        items[position].give_qty = resItem.give_qty
        items[position].birth_date = resItem.birth_date
        items[position].valid_date = resItem.valid_date
        items[position].detail_memo = resItem.detail_memo
        items[position].unit_name = resItem.unit_name
        items[position].unit_factor = resItem.unit_factor
        items[position].unit_id = resItem.unit_id
        // org_amt is recomputed from the new qty and the row's unchanged org_prc, while amt is
        // copied from resItem; qty 3 with org_prc 2.5 gives 7.5.
        items[position].org_amt = resItem.qty*items[position].org_prc

        // The beans were changed in place, so reassigning the same list is what notifies
        // observers.
        details.value = items
    }

    /**
     * 设置点击状态
     */
    fun setItemClickStatus(positon: Int, onClickFlag: Boolean){
        // Only one row is marked clicked at a time: every flag is cleared, then the row at positon
        // is set when onClickFlag is true.
        val value = details.value
        val datas = value?: mutableListOf()
        for(i in datas.indices){
            datas[i].onClick = false
        }
        if(onClickFlag){
            datas[positon].onClick = true
        }

        // value, not datas, is assigned, so when details had no value it stays null and the empty
        // fallback is dropped.
        details.value = value
    }

    /**
     * 列表数据改编:转换为展示数据
     */
    fun setBiItemDetails(
        items: List<bi_item>,
        results: List<GetPsPrcResult>?
    ) {
        // Failures are only logged, and the third block does nothing.
        launchOnUITryCatch({
            // New rows are appended to the existing list. If mDetails has no value, datas is null,
            // every add is skipped and nothing is shown.
            val datas = mDetails.value
            items.forEach {
                val bean = IcPiDetailsBean()
                bean.item_id = it.item_id
                bean.item_name = it.item_name
                if ( null == it.unit) {
                    // A missing unit is built from the item and its unit_id before the unit-based
                    // fields are filled.
                    it.unit = bi_item_unit(it, it.unit_id)
                }
                if(null != it.unit) {
                    bean.unit_id = it.unit.unit_id
                    bean.unit_factor = it.unit.unit_factor.toDouble()
                    bean.unit_name = it.unit.unit_name
                    bean.qty = it.docAmount
                    bean.prc = it.unit.in_prc.toDouble()
                    // amt uses the unit's in_prc and org_amt uses the item's own prc; docAmount 4
                    // with in_prc 2.0 gives amt 8.0.
                    bean.amt = it.docAmount * it.unit.in_prc.toDouble()
                    bean.org_prc = it.prc.toDouble()
                    bean.org_amt = it.docAmount * it.prc
                }
                bean.isCheck = false
                // Only items with positive valid_days get dates: the birth date is now and the
                // valid date is valid_days later.
                if(it.valid_days>0){
                    val date=TimeUtil.dateTimeAfterDays(it.valid_days)
                    bean.valid_date = TimeUtil.date2TimeStamp2(date)
                    bean.birth_date = TimeUtil.getTimestamp()
                }
                bean.item_barcode = it.item_barcode
                bean.item_subno = it.item_subno

                bean.detail_memo = ""
                MyLog.i("打印2：" + Gson().toJson(it))
                bean.item_prcs = it.bi_item_prcList
                bean.unit = it.unit
                // A price result whose item_id matches overrides prc and amt. If several results
                // share an item_id, the last one wins.
                if (results != null) {
                    for (result in results){
                        if(it.item_id == result.item_id){
                            if(result.ps_prc==0.0){
                                // A ps_prc of 0.0 falls back to the locally stored price for this
                                // item and unit, scaled by unit_factor; a stored 1.5 with factor
                                // 12 gives prc 18.0.
                                var obj = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(bean.item_id,bean.unit_id)
                                bean.prc = obj.ps_prc*bean.unit.unit_factor
                            }else{
                                bean.prc = result.ps_prc
                            }
                            // amt is recomputed from docAmount and the final prc; docAmount 2 at
                            // prc 18.0 gives 36.0.
                            bean.amt = it.docAmount * bean.prc
                        }
                    }
                }
                datas?.add(bean)
            }
            mDetails.value = datas

        }, {
            MyLog.e(it.message.toString())
        }, {

        })
    }

    /**
     * 汇总
     */
    fun summarize(): SummarizeData{
        // totalPrc sums prc*qty over all rows instead of the stored amt. Rows of 2 at 3.0 and 1 at
        // 5.0 give totalNum 3.0 and totalPrc 11.0. An empty or missing list gives zeros.
        val datas = details.value?: mutableListOf()
        var amount: Double = 0.0
        var price: Double = 0.0
        datas.forEach {
            amount += it.qty
            price += it.prc*it.qty
        }
        var data = SummarizeData()
        data.totalNum = amount
        data.totalPrc = price
        return data
    }

    fun setInitDetails(data: MutableList<IcPiDetailsBean>?) {
        // Replaces the whole list. null leaves details without a value, and setBiItemDetails then
        // adds nothing.
        mDetails.value = data
    }

    fun clearDetails() {
        // Empties the list in place without reassigning it, so observers are not notified.
        mDetails.value?.clear()
    }

    fun onChangeChecked(checked: Boolean) {
        val datas = details.value
        datas?.forEach {
            it.isCheck = checked
        }
        // Every row gets the same checked state; a missing list stays null.
        mDetails.value = datas
    }

    fun onRemove(position: Int) {
        val datas = details.value
        // position must be a valid index; a missing list makes this a no-op.
        datas?.removeAt(position)
        mDetails.value = datas
    }

    /**
     * 移除选中项
     */
    fun onRemoveSelect() {
        val value = details.value
        val datas = value?: mutableListOf()
        // size is read before removal and the loop visits original indexes; with rows [A checked,
        // B, C checked], index 0 removes A, index 1 reads i 0 and keeps B, index 2 reads i 1 and
        // removes C.
        val size = datas.size
        var temp = 0
        // 每移除一项，后续下标前移一位
        for (index in 0 until size) {
            val i = index - temp
            if(datas[i].isCheck){
                value?.removeAt(i)
                temp++
            }
        }

        mDetails.value = value
    }

    /**
     * 点击列表子项
     */
    fun onSetCheck(positon: Int) {
        val datas = details.value?: mutableListOf()
        // Flips isCheck on the row at positon, which must be a valid index.
        if (datas[positon].isCheck) {
            datas[positon].isCheck = false
        } else {
            datas[positon].isCheck = true
        }

        details.value = datas
    }

    /**
     * 批量修改
     */
    fun onBatchModify(choice: Int, str: String) {
        // Only checked rows change. Choice 0 sets qty, 1 sets birth_date, 2 sets valid_date and 3
        // sets detail_memo; any other choice changes nothing but still notifies observers.
        when (choice) {
            0 -> {
                val items = details.value
                items?.forEach {
                    if (it.isCheck) {
                        it.qty = str.toDouble()
                        it.amt = it.prc*it.qty
                    }
                }
            }
            1 -> {
                val items = details.value
                items?.forEach {
                    if (it.isCheck) {
                        // str is turned into the stored timestamp form by
                        // TimeUtil.date2TimeStamp2.
                        it.birth_date = TimeUtil.date2TimeStamp2(str)
                    }
                }
            }
            2 -> {
                val items = details.value
                items?.forEach {
                    if (it.isCheck) {
                        it.valid_date = TimeUtil.date2TimeStamp2(str)
                    }
                }
            }
            3 -> {
                val items = details.value
                items?.forEach {
                    if (it.isCheck) {
                        it.detail_memo = str
                    }
                }
            }
        }
        // Reassigning the same list is what notifies observers after the in-place changes.
        details.value = details.value
    }

    /**
     * 搜索
     */
    fun onBlurrySearch(
        str: String,
        error: (msg: String) -> Unit,
        finally: (() -> Unit)
    ) {
        launchOnUITryCatch({
            val datas = details.value
            datas?.forEach {
                // A case-sensitive substring match on article_no, barcode or item_name sets
                // searchFlag. Every other row is cleared, so each search replaces the previous
                // marks.
                if (it.article_no.contains(str) || it.barcode.contains(str) || it.item_name.contains(
                        str
                    )
                ) {
                    it.searchFlag = true
                } else {
                    it.searchFlag = false
                }
            }
            mDetails.value = datas
        }, {
            error(it.message.toString())
        }, {
            finally()
        })
    }

    fun onAccurateSearch(
        checkNet: Boolean,
        str: String,
        error: (msg: String) -> Unit,
        finally: (() -> Unit)
    ) {
        launchOnUITryCatch({
            val datas = details.value?: mutableListOf()
            datas.forEach {
                // Only exact equality with one of the three fields marks a row; checkNet is not
                // read.
                if (it.article_no.equals(str) || it.barcode.equals(str) || it.item_name.equals(str)) {
                    it.searchFlag = true
                } else {
                    it.searchFlag = false
                }
            }

            details.value = datas
        }, {
            error(it.message.toString())
        }, {
            finally()
        })
    }

    fun onAccurateSearch2(
        checkNet: Boolean,
        str: String,
        error: (msg: String) -> Unit,
        finally: (() -> Unit)
    ) {
        launchOnUITryCatch({
            val datas = details.value?: mutableListOf()
            datas.forEach {
                // The same substring test as onBlurrySearch, but a missing list becomes an empty
                // one and the result is assigned through details.
                if (it.article_no.contains(str) || it.barcode.contains(str) || it.item_name.contains(str)) {
                    it.searchFlag = true
                } else {
                    it.searchFlag = false
                }
            }

            details.value = datas
        }, {
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 取消搜索体征
     */
    fun onDelSearch() {
        val datas = details.value
        // Clears the search marks set by the search methods.
        datas?.forEach {
            it.searchFlag = false
        }
        mDetails.value = datas
    }

    /**
     * 新增
     */
    fun onAddIcPiMaster(
        checkNet: Boolean,
        reqData: AddIcPiMasterEntry?,
        success: ((result: GetIcPiMasterListResult) -> Unit),
        showLoading: ((msg: String) -> Unit),
        finally: (() -> Unit),
        error: ((msg: String) -> Unit)
    ) {
        // When checkNet is true the method returns at once, and no callback runs, not even
        // finally.
        if (checkNet)return

        // The body, failure and finally stages are handed to helpers that receive this view model
        // and the callbacks.
        launchOnUITryCatch({ onAddIcPiMasterBody(showLoading, reqData, this@IcMoMasterAddViewModel, success, error) },
            { onAddIcPiMasterFailure(it, error) }, { onAddIcPiMasterFinally(finally) })
    }

    /**
     * 更新
     */
    fun onUpIcPiMaster(
        checkNet: Boolean,
        reqData: UpIcPiMasterEntry?,
        success: ((result: UpIcPiMasterResult) -> Unit),
        showLoading: ((msg: String) -> Unit),
        finally: (() -> Unit),
        error: ((msg: String) -> Unit)
    ) {
        if (checkNet)return

        launchOnUITryCatch({
            showLoading("正在更新...")
            val result = HttpUtil.upIcMoMasterAsync(reqData)
            // Result code 0 means success. Empty data is reported as "data为空" instead of success.
            // A null result reaches error with the text "null".
            if (result?.result == 0) {
                if (CheckUtil.isEmpty(result.data)) {
                    error(
                        "data为空"
                    )
                } else {
                    success(result.data)
                }
            } else {
                error(
                    result?.resultNote.toString()
                )
            }
        }, {
            MyLog.e(it.message.toString())
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 审核
     */
    fun onAudIcPiMaster(
        checkNet: Boolean,
        reqData: AudIcPiMasterEntry?,
        success: ((result: String) -> Unit),
        showLoading: ((msg: String) -> Unit),
        finally: (() -> Unit),
        error: ((msg: String) -> Unit)
    ) {
        if (checkNet)return

        launchOnUITryCatch({
            showLoading("正在审核...")
            // On success the callback gets resultNote text, not data.
            val result = HttpUtil.audIcMoMasterAsync(reqData)
            if (result?.result == 0) {
                success(
                    result.resultNote.toString()
                )
            } else {
                error(
                    result?.resultNote.toString()
                )
            }
        }, {
            MyLog.e(it.message.toString())
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 删除
     */
    fun onDelIcPiMaster(
        checkNet: Boolean,
        reqData: DelIcPiMasterEntry?,
        success: ((result: String) -> Unit),
        showLoading: ((msg: String) -> Unit),
        finally: (() -> Unit),
        error: ((msg: String) -> Unit)
    ) {
        if (checkNet)return

        launchOnUITryCatch({
            showLoading("正在删除...")
            // Same flow as the audit call: resultNote goes to success or to error depending on the
            // result code.
            val result = HttpUtil.delIcMoMasterAsync(reqData)
            if (result?.result == 0) {
                success(
                    result.resultNote.toString()
                )
            } else {
                error(
                    result?.resultNote.toString()
                )
            }
        }, {
            MyLog.e(it.message.toString())
            error(it.message.toString())
        }, {
            finally()
        })
    }

    // 取消入库订单
    fun onCancelIcPiMaster(
        checkNet: Boolean,
        reqData: CancelIcPiMasterEntry?,
        success: ((result: String) -> Unit),
        showLoading: ((msg: String) -> Unit),
        finally: (() -> Unit),
        error: ((msg: String) -> Unit)
    ){
        if (checkNet)return

        launchOnUITryCatch({
            showLoading("正在取消...")
            // Same flow: code 0 passes resultNote to success, and any other or null result passes
            // it to error.
            val result = HttpUtil.cancelIcMoMasterAsync(reqData)
            if (result?.result == 0) {
                success(
                    result.resultNote.toString()
                )
            } else {
                error(
                    result?.resultNote.toString()
                )
            }
        }, {
            MyLog.e(it.message.toString())
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 采购订单列表
     * 状态是已审核和部分入库的
     */
    fun onGetIcMoMasters(
        checkNet: Boolean,
        bFlag: Boolean,
        reqData: GetIcPiMasterListEntry,
        success: ((result: List<GetIcPiMasterListResult>) -> Unit),
        showLoading: ((msg: String) -> Unit),
        finally: (() -> Unit),
        error: ((msg: String) -> Unit)
    ) {
        if (checkNet)return

        launchOnUITryCatch({
            showLoading("正在加载...")
            // Fetches one page at the current mReqPageNo and does not advance it.
            val result = HttpUtil.getIcMoMastersAsync(reqData, mReqPageNo, mReqOnePageNum)
            if (result?.result == 0) {
                if (CheckUtil.isEmpty(result.data)) {
                    error(
                        "data为空"
                    )
                } else {
                    // bFlag true returns every row as received; false keeps only the orders
                    // flitPoMaster accepts.
                    if(bFlag){
                        success(result.data)
                    }else{
                        success(flitPoMaster(result.data))
                    }
                }
            } else {
                error(
                    result?.resultNote.toString()
                )
            }
        }, {
            MyLog.e(it.message.toString())
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 填充行号
     */
    fun setItemSheetSort(datas: List<GetIcPiMasterListResult>) {
        // Only the first order's detaillist is used. Its sheet_sort is copied onto every row with
        // the same item_id, and a later detail entry with that item_id overwrites an earlier one.
        if(!CheckUtil.isEmpty(datas)){
            val poDatas = datas[0].detaillist
            if(!CheckUtil.isEmpty(poDatas)){
                poDatas.forEach {
                    details.value?.forEach { it1 ->
                        if(it1.item_id == it.item_id){
                            it1.sheet_sort = it.sheet_sort
                        }
                    }
                }
                details.value = details.value
            }
        }
    }

    /**
     * 采购退货订单列表
     * 状态是已审核和部分入库的
     */
    fun onGetIcBoMasters(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        success: (result: List<GetIcPiMasterListResult>) -> Unit,
        showLoading: ((msg: String) -> Unit),
        finally: (() -> Unit),
        error: ((msg: String) -> Unit)
    ) {
        if (checkNet)return

        launchOnUITryCatch({
            // Unlike the other list call, this one never calls showLoading.
            var result = getIcBoMastersAsync(reqData)
            if (result?.result == 0) {
                masterBoDetailList.addAll(result.data)
                // A full page advances the page number and recurses, and a short page ends the
                // chain with one filtered success. 450 rows come back as pages of 200, 200 and 50
                // over three calls. A last page of exactly 200 adds one more request that returns
                // fewer rows.
                if(mReqOnePageNum == result.data.size){
                    mReqPageNo += 1
                    onGetIcBoMasters(checkNet,reqData,success,showLoading,finally,error)
                }else{
                    success(flitPoMaster(masterBoDetailList))
                    // The accumulator is emptied after a complete chain, as after a failure, so
                    // the next call starts from an empty list. mReqPageNo is not reset here;
                    // callers use initPageNo for that.
                    masterBoDetailList =  arrayListOf()
                }

            } else {
                masterBoDetailList = arrayListOf()
                error(
                    result?.resultNote.toString()
                )
            }
        }, {
            masterBoDetailList = arrayListOf()
            MyLog.e(it.message.toString())
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 过滤只能使用的订单
     */
    private fun flitPoMaster(lists: MutableList<GetIcPiMasterListResult>): MutableList<GetIcPiMasterListResult>{
        var resultList : MutableList<GetIcPiMasterListResult> = arrayListOf()

        // The current time is read once, so every order is compared against the same moment.
        val nowData = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        if(!CheckUtil.isEmpty(lists)){
            lists!!.forEach{
                // An order is kept only when isLaterThan(now, its valid_date) is false,
                // appr_flag is "99" and ps_status is 0 or 1. Failing any one of these drops it. A
                // null or empty input gives an empty list.
                if(!(TimeUtil.isLaterThan(nowData,TimeUtil.stamp2Date(it.valid_date,1))||it.appr_flag != "99"||(it.ps_status!=0&&it.ps_status!=1))){
                    resultList.add(it)
                }
            }
        }
        return resultList
    }

    private suspend fun getIcBoMastersAsync(reqData:GetIcPiMasterListEntry): BaseResult<MutableList<GetIcPiMasterListResult>>? {
        // The page fields are read when the call is made, so each recursive request uses the page
        // number as advanced so far.
        return HttpUtil.getIcBoMastersAsync(reqData,mReqPageNo,mReqOnePageNum)
    }

    /**
     * 在进行主单更新情况下，删除修改单据时的详情列表的详情项
     */
    fun onDelIcPiMasterDetail(
        checkNet: Boolean,
        reqData: DelIcPiMasterDetailEntry?,
        success: ((result: UpIcPiMasterResult) -> Unit),
        showLoading: ((msg: String) -> Unit),
        finally: (() -> Unit),
        error: ((msg: String) -> Unit)
    ) {
        if (checkNet)return

        launchOnUITryCatch({
            showLoading("正在删除...")
            val result = HttpUtil.delIcMoMasterDetailAsync(reqData)
            // On code 0 data goes to success without the emptiness check used by the update call.
            if (result?.result == 0) {
                success(result.data)
            } else {
                error(
                    result?.resultNote.toString()
                )
            }
        }, {
            MyLog.e(it.message.toString())
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 查询商品价格
     */
    fun onGetPsPrc(
        checkNet: Boolean,
        items: List<bi_item>,
        success: (() -> Unit),
        showLoading: ((msg: String) -> Unit),
        finally: (() -> Unit),
        error: ((msg: String) -> Unit)
    ) {
        if (checkNet)return

        launchOnUITryCatch({
            showLoading("正在加载...")
            // The request carries the branch and one item/unit pair per item, built by getReqData.
            val result = HttpUtil.getPsPrcAsync(getReqData(items))
            if (result?.result == 0) {
                // An empty price list still adds the rows, priced from the items themselves.
                if (result.data != null) {
                    setBiItemDetails(items, result.data)
                    success()
                } else {
                    error( result.resultNote.toString())
                }
            } else {
                error( result?.resultNote.toString())
            }
        }, {
            MyLog.e(it.message.toString())
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 构建价格查询请求数据
     */
    fun getReqData(items: List<bi_item>):GetPsPrcBean{
        // Every item needs a non-null unit, because its unit_id is read. An empty or null list
        // gives a bean with only branch_jg set.
        var bean = GetPsPrcBean()
        bean.branch_jg = Parameters.getBranchNo()
        val list: MutableList<GetPsPrcBean.ItemlistBean> = arrayListOf()
        if(!CheckUtil.isEmpty(items)){
            items?.forEach {
                list.add(GetPsPrcBean.ItemlistBean(it.item_id,it.unit.unit_id))
            }

            if(!CheckUtil.isEmpty(bean.itemlist)){
                bean.itemlist = arrayListOf()
            }
            // itemlist ends up holding exactly the pairs built above, one for each item in input
            // order.
            bean.itemlist = list
        }

        return bean
    }
}
