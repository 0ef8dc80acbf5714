/*
 * Holds the editable detail lines of a stock document and the server calls around them. Item
 * records picked by search are turned into detail beans, priced from local price tables, a price
 * query and the first delivery plan, and appended to the shared list. Selection, batch edits,
 * searching and removal all change that list in place and then assign it back, so observers of
 * details see each change. After a document is updated, the document is fetched again so that each
 * line's sheet_sort is copied back. Lookups by barcode or sub-number run onGetPsPrc, which in turn
 * runs setBiItemDetails.
 */
package com.lorrelin.documents.ui.icBoMaster

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.GetPsPrcBean
import com.lorrelin.documents.data.GetPsPrcResult
import com.lorrelin.documents.data.deliveryplan.GetDeliveryPlan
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
import com.lorrelin.documents.data.inventory.GetItemDetailRequest
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

/**
 * Most network methods follow one pattern: they return at once when checkNet is true, and
 * otherwise run inside launchOnUITryCatch. A result of 0 counts as success, and any other result
 * passes resultNote to error. A null request makes the call give null, so error receives the text
 * "null".
 */
class IcBoMasterAddViewModel : BaseViewModel() {

    /**
     * The only copy of the detail list. Methods change its beans in place, and reassigning value
     * is what tells observers about the change.
     */
    private val mDetails = MutableLiveData<MutableList<IcPiDetailsBean>>()//明细数据

    val details: MutableLiveData<MutableList<IcPiDetailsBean>>
        get() = mDetails

    /**
     * Created on first use; its deal* helpers normalise every quantity, price and amount that is
     * written from user input or item data.
     */
    private val danJuUtil: DanJuUtil by lazy {
        DanJuUtil()
    }

    /**
     * Copies an edited line back into the list at position. An empty or null list, or a position
     * out of range, throws. So does a null resItem, because of the !! below.
     */
    fun changeItemDetail(position: Int, resItem: ChangeDetailData?){
        val value = mDetails.value
        val mData: List<IcPiDetailsBean> = value ?: emptyList()
        mData[position].qty = danJuUtil.dealQtyData(resItem!!.qty)
        mData[position].prc = danJuUtil.dealPrcData(resItem.prc)
        // Amount comes from the already normalised values: qty 3 and prc 2.5 are multiplied to
        // 7.5, which is then passed through dealAmtData.
        mData[position].amt = danJuUtil.dealAmtData(mData[position].qty * mData[position].prc)
        mData[position].give_qty = resItem.give_qty
        // Dates are copied as a pair, and only when a valid_date is given, so an edit without one
        // keeps the existing dates.
        if (!CheckUtil.isEmpty(resItem.valid_date)) {
            mData[position].birth_date = resItem.birth_date
            mData[position].valid_date = resItem.valid_date
        }
        mData[position].detail_memo = resItem.detail_memo
        mData[position].unit_name = resItem.unit_name
        mData[position].unit_factor = resItem.unit_factor
        mData[position].unit_id = resItem.unit_id
        // The original amount uses the raw resItem.qty, not the normalised qty set above.
        mData[position].org_amt = resItem.qty * mData[position].org_prc
        // Reassigning the same list instance publishes the in-place edits.
        mDetails.value = value
    }

    /**
     * 设置商品item的点击状态
     * @param positon item的索引
     * @param onClickFlag true：点击 false：取消点击
     */
    fun setItemClickStatus(positon: Int, onClickFlag: Boolean) {
        // Clears the flag on every line and then sets it on one line at most, so at most one line
        // is marked clicked afterwards.
        val value = mDetails.value
        val mData: List<IcPiDetailsBean> = value ?: emptyList()
        val size: Int = mData.size
        for (i in 0 until size) {
            mData[i].isOnClick = false
        }
        if (onClickFlag) {
            mData[positon].isOnClick = true
        }
        mDetails.value = value
    }

    /**
     * Appends one bean per item, then reprices only the new beans. Price is settled in layers, and
     * each layer overrides the one before. First comes the unit's in_prc, or the item's base price
     * multiplied by the unit factor. Next comes a ps_prc from results. Last comes the delivery
     * plan or local ps_prc, but only when a bi_item_prc row exists for the item and unit.
     */
    fun setBiItemDetails(items: List<bi_item>, results: List<GetPsPrcResult>?, mSelOutBranch: bi_branch?) {
        launchOnUITryCatch({
            val list: MutableList<IcPiDetailsBean> =
                mDetails.value ?: ArrayList()
            // Marks where the new beans start, so later passes leave lines that were already there
            // unchanged.
            val startIndex = list.size
            items.forEach { item ->
                val bean = IcPiDetailsBean()
                bean.item_id = item.item_id
                bean.item_name = item.item_name
                // An item without a unit gets one built from its own unit_id, so the block below
                // always has a unit to read.
                if (item.unit == null) {
                    item.unit = bi_item_unit(item, item.unit_id)
                }

                val biItemUnit: bi_item_unit? = item.unit
                if (biItemUnit != null) {
                    bean.unit_id = biItemUnit.unit_id
                    bean.unit_factor = biItemUnit.unit_factor
                    bean.unit_name = biItemUnit.unit_name
                    bean.qty = danJuUtil.dealQtyData(item.docAmount)
                    //小单位进价是0，把大单位进价赋给小单位；否则，用小单位的进价
                    if (biItemUnit.in_prc == 0.0) {
                        val biItemPrc: bi_item_prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnitFactory(item.item_id)
                        // For example, a base in_prc of 2.5 with unit_factor 12 gives 30.0 before
                        // dealPrcData.
                        val prc = biItemPrc.in_prc * biItemUnit.unit_factor
                        bean.prc = danJuUtil.dealPrcData(prc)
                        bean.amt = danJuUtil.dealAmtData(bean.qty * bean.prc)
                    } else {
                        bean.prc = danJuUtil.dealPrcData(biItemUnit.in_prc)
                        bean.amt = danJuUtil.dealAmtData(bean.qty * bean.prc)
                    }

                    // org_prc and org_amt keep the item's own prc and docAmount, whatever price is
                    // chosen later.
                    bean.org_prc = item.prc
                    bean.org_amt = item.docAmount * item.prc
                }

                bean.isCheck = false
                val valid_days = item.valid_days
                // Only a positive valid_days sets dates: birth is now, and valid is that many days
                // from now.
                if (valid_days > 0) {
                    bean.valid_date = TimeUtil.date2TimeStamp2(TimeUtil.dateTimeAfterDays(valid_days))
                    bean.birth_date = TimeUtil.getTimestamp()
                }

                bean.item_barcode = item.item_barcode
                bean.item_subno = item.item_subno
                bean.detail_memo = ""

                MyLog.i("打印2：" + Gson().toJson(item))
                bean.item_prcs = item.bi_item_prcList
                bean.unit = item.unit

                //采用查到的配送价
                results?.forEach { result ->
                    if (item.item_id == result.item_id) {
                        bean.prc = result.ps_prc //售出价
                        // This amount uses item.docAmount, not the normalised bean.qty.
                        bean.amt = item.docAmount * result.ps_prc
                    }
                }
                list.add(bean)
            }

            //获取会员订货宝
            val getDeliveryPlan = GetDeliveryPlan(branch_jg = Parameters.getBranchNo())
            // The plan is requested for the logged-in branch number, not mSelOutBranch. A null
            // response or empty data falls through to the no-plan branch.
            val deliveryPlanResult = HttpUtil.getDeliveryPlanAsync(getDeliveryPlan)
            val deliveryPlans = deliveryPlanResult?.data
            if (!CheckUtil.isEmpty(deliveryPlans)) {
                //采用会员订货宝的价格
                val deliveryPlan = deliveryPlans!![0]
                if (!CheckUtil.isEmpty(deliveryPlan.itemlist)) {
                    //会员订货宝中有商品
                    val itemlist = deliveryPlan.itemlist
                    for (bean in list.subList(startIndex, list.size)) {
                        var bMemberPlan = false
                        // Marks the bean as in the plan if any plan item has the same item_id.
                        for (item in itemlist) {
                            if (item.item_id == bean.item_id) {
                                bMemberPlan = true
                            }
                        }

                        // Looked up by item and unit. When no row is found, the bean keeps the
                        // price set earlier.
                        val bi_item_prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(bean.item_id, bean.unit_id)
                        if (bi_item_prc != null) {
                            if (bMemberPlan) {
                                //订货宝中
                                when (deliveryPlan.prctype) {
                                    // prctype picks which stored price is scaled by prc_rate. For
                                    // example, with prctype 3, a vip_prc of 10.0 and a prc_rate of
                                    // 0.9, the price is DoubleToDouble2(9.0), and qty 2 then gives
                                    // amt 18.0.
                                    0 -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.in_prc * deliveryPlan.prc_rate)
                                    2 -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.pos_prc * deliveryPlan.prc_rate)
                                    3 -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.vip_prc * deliveryPlan.prc_rate) //按会员价
                                    5 -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.oto_prc * deliveryPlan.prc_rate)
                                    6 -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.ps_prc * deliveryPlan.prc_rate)//按零售价
                                    else -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.in_prc * deliveryPlan.prc_rate)
                                }
                                // The amount here is the plain product of qty and prc, with no
                                // dealAmtData.
                                bean.amt = bean.qty * bean.prc
                            } else {
                                //未在订货宝中，采用零售价
                                bean.prc = bi_item_prc.ps_prc //售出价
                                bean.amt = bean.qty * bean.prc
                            }
                        }
                    }
                } else {
                    //会员订货宝中无任何商品
                    for (bean in list.subList(startIndex, list.size)) {
                        // A plan with an empty item list applies its prctype and prc_rate to every
                        // new bean.
                        val bi_item_prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(bean.item_id, bean.unit_id)
                        if (bi_item_prc != null) {
                            when (deliveryPlan.prctype) {
                                0 -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.in_prc * deliveryPlan.prc_rate)
                                2 -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.pos_prc * deliveryPlan.prc_rate)
                                3 -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.vip_prc * deliveryPlan.prc_rate) //按会员价
                                5 -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.oto_prc * deliveryPlan.prc_rate)
                                6 -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.ps_prc * deliveryPlan.prc_rate)//按零售价
                                else -> bean.prc = MyDataConvert.DoubleToDouble2(bi_item_prc.in_prc * deliveryPlan.prc_rate)
                            }
                            bean.amt = bean.qty * bean.prc
                        }
                    }
                }
            } else {
                //无会员订货宝
                for (bean in list.subList(startIndex, list.size)) {
                    // With no plan, every new bean that has a price row gets that row's ps_prc.
                    val bi_item_prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(bean.item_id, bean.unit_id)
                    if (bi_item_prc != null) {
                        bean.prc = bi_item_prc.ps_prc //售出价
                        bean.amt = bean.qty * bean.prc
                    }
                }
            }

            // Publishes the list with both the old lines and the new ones.
            mDetails.value = list
        }, {
            // Failures here are only printed and are not reported to the caller.
            it.printStackTrace()
        }, {
        })
    }

    /**
     * 进货查价
     */
    fun onGetPsPrc(checkNet: Boolean, items: List<bi_item>, mSelOutBranch: bi_branch?, success: () -> Unit, showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        // When checkNet is true, nothing is queried and no callback runs.
        if (checkNet) return

        launchOnUITryCatch({
            showLoading("查询")
            val getPsPrcBean = getReqData(items)
            // Overrides the default branch set by getReqData. With no selected branch, branch_jg
            // becomes null.
            getPsPrcBean.branch_jg = mSelOutBranch?.branch_no

            val result = HttpUtil.getItemPsPrcAsync(getPsPrcBean)

            MyLog.i("返回结果：$result")
            if (result != null && result.result == 0) {
                // The returned prices feed setBiItemDetails, which appends the items as new lines.
                setBiItemDetails(items, result.data, mSelOutBranch)
                success()
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            error(it.message.toString())
        }, {
            function()
        })
    }

    /**
     * Builds the price-query body: one item_id/unit_id pair per item, for the logged-in branch.
     */
    fun getReqData(items: List<bi_item>?): GetPsPrcBean {
        val getPsPrcBean = GetPsPrcBean()
        getPsPrcBean.branch_jg = Parameters.getBranchNo()

        val list: MutableList<GetPsPrcBean.ItemlistBean> = ArrayList()
        // With null or empty items, itemlist is left as GetPsPrcBean created it.
        if (!CheckUtil.isEmpty(items)) {
            items?.forEach { item ->
                // A searched item comes without its unit: one is built from item.unit_id, as setBiItemDetails does.
                if (item.unit == null) item.unit = bi_item_unit(item, item.unit_id)
                list.add(GetPsPrcBean.ItemlistBean(item.item_id, item.unit.unit_id))
            }

            if (!CheckUtil.isEmpty(getPsPrcBean.itemlist)) {
                getPsPrcBean.itemlist = ArrayList()
            }
            getPsPrcBean.itemlist = list
        }
        return getPsPrcBean
    }

    /**
     * 汇总数量与金额
     */
    fun summarize(): SummarizeData {
        // Totals every line, whether or not it is checked. For example, lines (qty 2, amt 5.0) and
        // (qty 1, amt 3.0) give totalNum 3.0 and totalPrc 8.0. An empty or null list gives zeros.
        val mData: List<IcPiDetailsBean> = mDetails.value ?: emptyList()
        var totalPrc = 0.0
        var totalNum = 0.0
        for (i in 0 until mData.size) {
            totalNum += mData[i].qty
            totalPrc += mData[i].amt
        }
        val data = SummarizeData()
        data.totalPrc = totalPrc
        data.totalNum = totalNum
        return data
    }

    /**
     * 设置初始化数据
     */
    fun setInitDetails(data: MutableList<IcPiDetailsBean>?){
        // Replaces the list reference outright. A null is accepted, and the other methods then
        // treat it as empty.
        mDetails.value = data
    }

    /**
     * 清空明细数据
     */
    fun clearDetails(){
        // Empties the list in place without reassigning value, so observers are not told. When
        // value is null, only a new throwaway list is cleared.
        val mData: MutableList<IcPiDetailsBean> = mDetails.value ?: mutableListOf()
        mData.clear()
    }

    /**
     * 全选与去全选
     * @param checked true全选 false去全选
     */
    fun onChangeChecked(checked: Boolean) {
        // Sets isCheck on every line to the same value, then republishes.
        val value = mDetails.value
        val mData: List<IcPiDetailsBean> = value ?: emptyList()
        mData.forEach {
            it.isCheck = checked
        }

        mDetails.value = value
    }

    /**
     * 移除某一商品明细
     */
    fun onRemove(positon: Int){
        val mData = mDetails.value
        mData?.removeAt(positon)
        mDetails.value = mData
    }

    /**
     * 移除已选商品明细
     */
    fun onRemoveSelect() {
        // Removes checked lines from the same list while walking it. index counts the removals, so
        // i - index always points at the next unvisited line.
        val value = mDetails.value
        val mData: List<IcPiDetailsBean> = value ?: emptyList()
        var index = 0
        for (i in 0 until mData.size){
            // For example, with [A checked, B, C checked]: A is removed at 0; B is read at 1-1=0
            // and kept; C is read at 2-1=1 and removed; [B] is left.
            if (mData[i - index].isCheck){
                value?.removeAt(i - index)
                index++
            }
        }

        mDetails.value = value
    }

    /**
     * 单选
     * @param positon item的位置
     */
    fun onSetCheck(positon: Int) {
        val value = mDetails.value
        val mData: List<IcPiDetailsBean> = value ?: emptyList()
        // Toggles a single line. A position out of range throws.
        val bean = mData[positon]
        bean.isCheck = !bean.isCheck //改变单选的状态
        mDetails.value = value
    }

    /**
     * 批量修改
     */
    fun onBatchModify(checkNet: Boolean, choice: String, str: String) {
        // choice must match one of the four labels exactly. Any other value changes nothing but
        // still republishes.
        when (choice) {
            "数量" -> {
                mDetails.value?.forEach { bean ->
                    if (bean.isCheck) {
                        bean.qty = str.toDouble()
                        bean.amt = bean.prc * bean.qty
                    }
                }

            }

            "有效期" -> {
                mDetails.value?.forEach { bean ->
                    if (bean.isCheck) {
                        // str is parsed by TimeUtil.date2TimeStamp2, the same as for the
                        // production date below.
                        bean.valid_date = TimeUtil.date2TimeStamp2(str)
                    }
                }
            }

            "商品备注" -> {
                mDetails.value?.forEach { bean ->
                    if (bean.isCheck) {
                        bean.detail_memo = str
                    }
                }
            }

            "生产日期" -> {
                mDetails.value?.forEach { bean ->
                    if (bean.isCheck) {
                        bean.birth_date = TimeUtil.date2TimeStamp2(str)
                        // Each checked line starts its own valid-days request. Each answer sets
                        // that line's valid date to the given number of days after str, then
                        // republishes.
                        val reqData = GetItemDetailRequest(bean.item_id)
                        getValidDay(checkNet, reqData) { valid_days ->
                            if (valid_days != null) {
                                bean.valid_date = TimeUtil.dateStampPlusDays(valid_days, str)
                            }
                            mDetails.value = mDetails.value
                        }

                    }
                }

            }
        }

        // Republishes right away. Valid dates from the requests above arrive later through their
        // own republish.
        mDetails.value = mDetails.value
    }

    /**
     * Asks the server for an item's valid days. success runs only for result 0; a null valid_days
     * is passed on, and the caller ignores it.
     */
    private fun getValidDay(checkNet: Boolean, reqData: GetItemDetailRequest, success: (Int?) -> Unit) {
        if (checkNet) return

        launchOnUITryCatch({
            // loadingShow, errToast and loadingHide are nullable hooks, so each call is skipped
            // when its hook is not set.
            loadingShow?.invoke("获取商品的有效期天数中")
            val getItemDetailResult = HttpUtil.getItemDetailValid(reqData)
            if (getItemDetailResult != null && getItemDetailResult.result == 0) {
                val data = getItemDetailResult.data
                success(data.valid_days)
            } else {
                errToast?.invoke(getItemDetailResult!!.resultNote)
            }
        }, {
            errToast?.invoke(it.message.toString())
        }, {
            loadingHide?.invoke()
        })
    }


    /**
     * 模糊搜索
     * 只会显示货号、条码、名称其中一个与str字段相匹配的商品
     */
    fun onBlurrySearch(str: String, error: (String) -> Unit, function: () -> Unit) {
        // Marks matching lines with searchFlag instead of removing the others, so onDelSearch can
        // undo the search.
        launchOnUITryCatch({
            val value = mDetails.value
            val mData: List<IcPiDetailsBean> = value ?: emptyList()
            mData.forEach {
                //key可以是货号，条码，名称其中任意一个，只要有一个包含key，就满足条件
                val searchFlag = when {
                    // contains is case-sensitive, and an empty str matches every line. The checks
                    // run in order, and the first hit sets the flag.
                    it.article_no.contains(str) -> true
                    it.barcode.contains(str) -> true
                    it.item_name.contains(str) -> true
                    else -> false
                }
                it.searchFlag = searchFlag
            }
            mDetails.value = value
        }, {
            error(it.message.toString())
        }, {
            function()
        })
    }

    /**
     * 精确搜索
     */
    fun onAccurateSearch(checkNet: Boolean, mSelOutBranch: bi_branch?, str: String, error: (String) -> Unit, function: () -> Unit) {
        launchOnUITryCatch({
            // Exact match on barcode against the local item table. A null or empty result does
            // nothing.
            val items: List<bi_item>? = DaoUtils.getmBiTItemInfoManger().queryByBarcode(str)
            if (!items.isNullOrEmpty()) {
                // Empty callbacks: only a thrown error reaches this method's error, and a server
                // error from the price query is dropped.
                onGetPsPrc(checkNet, items, mSelOutBranch, {}, {}, {}, {})
            }
        }, {
            error(it.message.toString())
        }, {
            function()
        })
    }

    fun onAccurateSearch2(checkNet: Boolean, mSelOutBranch: bi_branch?, str: String, error: (String) -> Unit, function: () -> Unit) {
        launchOnUITryCatch({
            // Sub-number lookup returns at most one item; listOfNotNull turns it into a list of
            // zero or one.
            val items: List<bi_item>? = listOfNotNull(DaoUtils.getmBiTItemInfoManger().queryByItemSubno(str))
            if (!items.isNullOrEmpty()) {
                onGetPsPrc(checkNet, items, mSelOutBranch, {}, {}, {}, {})
            }
        }, {
            error(it.message.toString())
        }, {
            function()
        })
    }

    /**
     * Clears every search mark set by onBlurrySearch.
     */
    fun onDelSearch() {
        val value = mDetails.value
        val mData: List<IcPiDetailsBean> = value ?: emptyList()
        mData.forEach {
            it.searchFlag = false
        }
        mDetails.value = value
    }

    /**
     * 新增单据
     */
    fun onAddIcPiMaster(checkNet: Boolean, reqData: AddIcPiMasterEntry?, success: (GetIcPiMasterListResult)-> Unit,
                        showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return

        launchOnUITryCatch({
            showLoading("保存中")
            // With a null reqData, no request is sent and the else branch reports "null".
            val result = reqData?.let { HttpUtil.addIcBoMasterAsync(it) }
            MyLog.i("返回结果：$result")
            if (result != null && result.result == 0) {
                success(result.data)
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            error(it.message.toString())
        }, {
            function()
        })
    }

    /**
     * 更新单据
     */
    fun onUpIcPiMaster(checkNet: Boolean, reqData: UpIcPiMasterEntry?, success: (UpIcPiMasterResult) -> Unit) {
        // Only the main block is passed to launchOnUITryCatch. Failures are shown as toasts here,
        // and no error callback is involved.
        if (checkNet) return

        launchOnUITryCatch({
            loadingShow?.invoke("保存中")

            val result = reqData?.let { HttpUtil.upIcBoMasterAsync(it) }
            MyLog.i("返回结果：$result")
            if (result != null && result.result == 0) {
                loadingHide?.invoke()

                // After a successful update, the same sheet is fetched again to learn the server's
                // sheet_sort for each line.
                val entry = GetIcPiMasterEntry()
                entry.sheet_id = reqData!!.sheet_id
                loadingShow?.invoke("刷新单据中。。。")

                val queryResult = HttpUtil.getIcBoMaster(entry)
                MyLog.i("返回结果queryResult：$queryResult")
                if (queryResult != null && queryResult.result == 0) {
                    // The refreshed sort order is merged into the local lines before success is
                    // called.
                    setItemSheetSort(queryResult.data)

                    success(result.data)
                } else {
                    // The update itself succeeded here; only the refresh failed, so success is not
                    // called.
                    MyToast.showWarning("发生错误，请手动刷新单据")
                }
            } else {
                MyToast.showWarning(result?.resultNote.toString())
            }

            // Runs on every path that returns normally, hiding whichever loading text was shown
            // last.
            loadingHide?.invoke()

        })
    }

    /**
     * 审核单据
     */
    fun onAudIcPiMaster(checkNet: Boolean, reqData: AudIcPiMasterEntry?, success: (String) -> Unit,
                        showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return

        launchOnUITryCatch({
            showLoading("审核中")
            // On success, the caller gets resultNote as text, not data.
            val result = reqData?.let { HttpUtil.audIcBoMasterAsync(it) }
            if (result != null && result.result == 0) {
                success(result.resultNote.toString())
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            error(it.message.toString())
        }, {
            function()
        })
    }

    /**
     * 删除单据
     */
    fun onDelIcPiMaster(checkNet: Boolean, reqData: DelIcPiMasterEntry?, success: (String) -> Unit,
                        showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return

        launchOnUITryCatch({
            showLoading("删除中")
            val result = reqData?.let { HttpUtil.delIcBoMasterAsync(it) }
            if (result != null && result.result == 0) {
                success(result.resultNote.toString())
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            error(it.message.toString())
        }, {
            function()
        })
    }

    /**
     * 作废单据
     */
    fun onCancelIcPiMaster(checkNet: Boolean, reqData: CancelIcPiMasterEntry?, success: (String) -> Unit,
                           showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return

        launchOnUITryCatch({
            showLoading("作废中")
            // Follows the same pattern as delete and audit: resultNote goes to success or to
            // error.
            val result = reqData?.let { HttpUtil.cancelIcBoMasterAsync(it) }
            if (result != null && result.result == 0) {
                success(result.resultNote.toString())
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            error(it.message.toString())
        }, {
            function()
        })
    }

    /**
     * 获取单据列表
     */
    fun onGetIcPiMasters(checkNet: Boolean, bFlag: Boolean, reqData: GetIcPiMasterListEntry, sheetId: Int,
                         success: (List<GetIcPiMasterListResult>) -> Unit,
                         showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return

        launchOnUITryCatch({
            showLoading("查询")
            val result = HttpUtil.getIcBoMasterListAsync(reqData)
            if (result != null && result.result == 0) {
                // success receives the whole list from the server.
                success(result.data)
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            error(it.message.toString())
        }, {
            function()
        })
    }

    /**
     * 删除单据的某一商品
     */
    fun onDelIcPiMasterDetail(checkNet: Boolean, reqData: DelIcPiMasterDetailEntry?, success: (UpIcPiMasterResult)-> Unit,
                              showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return

        launchOnUITryCatch({
            showLoading("删除中")
            // On success, the caller gets the result data of the remaining document.
            val result = reqData?.let { HttpUtil.delIcBoMasterDetailAsync(it) }
            if (result != null && result.result == 0) {
                success(result.data)
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            error(it.message.toString())
        }, {
            function()
        })
    }

    /**
     * Copies sheet_sort onto local lines that match on both item_id and unit_id. Local lines with
     * no server match keep their old sort, and lines that share the same pair all get the same
     * value.
     */
    fun setItemSheetSort(datas: GetIcPiMasterResult) {
        //给商品排序
        val detaillist = datas.detaillist
        if (!CheckUtil.isEmpty(detaillist)) {
            for (bean in detaillist) {
                mDetails.value?.forEach {
                    if (it.item_id == bean.item_id && it.unit_id == bean.unit_id) {
                        it.sheet_sort = bean.sheet_sort
                    }
                }
            }
            // Republishes only when the server returned detail lines.
            mDetails.value = mDetails.value
        }
    }

    /**
     * 查看单据
     */
    fun getIcBoMaster(checkNet: Boolean, reqData: GetIcPiMasterEntry, success: () -> Unit,
                      showLoading: (String) -> Unit, function: () -> Unit, error: (String) -> Unit) {
        if (checkNet) return

        // Runs before the coroutine starts, so it also runs for a request that later fails.
        showLoading("查询")

        launchOnUITryCatch({
            //获取单据详情
            val result = HttpUtil.getIcBoMaster(reqData)
            MyLog.i("返回结果：$result")
            if (result != null && result.result == 0) {
                val data = result.data
                // Replaces all local lines with the server's lines, dropping unsaved local edits.
                mDetails.value = data.detaillist
                success()
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            error(it.message.toString())
        }, {
            function()
        })
    }


    /**
     * 过滤门店列表
     * 当前门店1，且是要货时，过滤出代配中心即可
     */
    fun filterBranchYaoHuo(branch: List<bi_branch>): List<bi_branch> {
        // Returns a new list, and branch is not modified.
        val list: MutableList<bi_branch> = ArrayList()
        // Reads one system setting row by its id. When no row exists, every branch is kept.
        val sys_system_branch = DaoUtils.getSystemBranchManager().loadById(50006)
        if (sys_system_branch != null) {
            // Only the exact text "1" limits the result to branch_no "0000"; any other value keeps
            // every branch.
            if ("1" == sys_system_branch.var_value) {
                //代配中心仓库：仅支持从代配中心出
                branch.forEach {
                    if (it.branch_no == "0000") {
                        list.add(it)
                    }
                }
            } else {
                //所有仓库都支持出货
                branch.forEach {
                    list.add(it)
                }
            }
        } else {
            //所有仓库都支持出货
            branch.forEach {
                list.add(it)
            }
        }

        return list
    }

}
