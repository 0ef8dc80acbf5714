/*
 * Keeps the editable line list of an inventory out/in sheet and runs its server and local-database
 * operations. mDetails is the shared state: setItems, the search and getIcIoMaster fill it, the
 * check, delete and batch methods mutate it in place, and onAdd reads it into the save request.
 * Each network method returns at once when checkNet is true. Otherwise it runs its work in
 * launchOnUITryCatch and reports through the caller's lambdas: success or error, then finally from
 * the third block. After every in-place change the list is assigned back to mDetails so that
 * observers are notified.
 */
package com.lorrelin.documents.ui.requisition

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.deliveryplan.GetDeliveryPlan
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterResult
import com.lorrelin.documents.data.requisition.IcIoAudBean
import com.lorrelin.documents.data.requisition.IcIoDelBean
import com.lorrelin.documents.data.requisition.IcIoDelDetailBean
import com.lorrelin.documents.data.requisition.IcIoDelDetailResult
import com.lorrelin.documents.data.requisition.IcIoDetailQueryBean
import com.lorrelin.documents.data.requisition.IcIoDetailQueryResult
import com.lorrelin.documents.data.requisition.IcIoItemDetail
import com.lorrelin.documents.data.requisition.IcIoQueryResult
import com.lorrelin.documents.data.requisition.IcIoSaveBean
import com.lorrelin.documents.data.requisition.IcIoSaveResult
import com.lorrelin.documents.data.requisition.IcIoUpBean
import com.lorrelin.documents.data.requisition.IcIoUpResult
import com.lorrelin.documents.data.requisition.UpInChgQtyBean
import com.lorrelin.documents.data.requisition.UpInChgQtyResult
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

/**
 * View model behind the sheet create/edit screen; all list edits go through mDetails so the
 * screen's observer redraws from one source.
 */
class RequisitionCreateViewModel : BaseViewModel() {
    /**
     * Set only by getIcIoMaster when the detail query succeeds, and stays null until then.
     */
    var icIoDetailQueryResult: IcIoDetailQueryResult? = null
    /**
     * Holds the sheet's lines. Most methods change the list object in place and then reassign the
     * same reference, because LiveData notifies observers only when a value is set.
     */
    val mDetails = MutableLiveData<MutableList<IcIoItemDetail>>()
    /**
     * Supplies the dealQtyData, dealPrcData and dealAmtData conversions that setItems applies to
     * new lines.
     */
    private val danJuUtil: DanJuUtil by lazy {
        DanJuUtil()
    }
    /**
     * Returns the live holder itself, so a caller that changes the list through it must also set
     * the value again for observers to fire.
     */
    fun getDetails(): MutableLiveData<MutableList<IcIoItemDetail>> {
        return mDetails
    }

    /**
     * 设置单据详情数据
     */
    fun setDetails(data:MutableList<IcIoItemDetail>){
        // Replaces the whole list, for example with lines loaded elsewhere; a later save sends
        // whatever is set here.
        mDetails.value = data
    }
    /**
     * 保存请出出库单
     */
    fun onAdd(
        checkNet:Boolean,
        reqData: IcIoSaveBean,
        showLoading: (String) -> Unit,
        success: (IcIoSaveResult) -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        // A true checkNet ends the call before any callback, so neither finally nor error runs.
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("保存")
                // An empty or null list reaches the "请求出库单" error branch, and the request is not
                // sent.
                val temp = this@RequisitionCreateViewModel.mDetails.value
                if (!CheckUtil.isEmpty(temp)){
                    val list = ArrayList<IcIoItemDetail>()
                    for (detail in temp!!){
                        // The scan only checks that at least one line has a nonzero out quantity.
                        // Lines with zero quantity are not dropped: the full list is still sent
                        // below.
                        if (detail.getOut_qty()!=0.0){
                            list.add(detail)
                        }
                    }
                    if (list.size>0){
                        // Assigns the live list itself to the request, so the request holds every
                        // current line, including any whose out_qty is 0.0.
                        reqData.details = this@RequisitionCreateViewModel.mDetails.value!!
                    }else{
                        // This branch is reached only when all lines have zero out quantity, and
                        // it reports an empty message.
                        error.invoke("")
                        return@launchOnUITryCatch
                    }
                }else{
                    error.invoke("请求出库单")
                    return@launchOnUITryCatch
                }
                // The save runs only after the guards above; a failed result gives the fixed
                // "保存失败" text, not the server's message.
                val result = HttpUtil.saveIcIoAsync(reqData)
                if (result.isSuccess){
                    success.invoke(result.data!!)
                }else{
                    error.invoke("保存失败")
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                `finally`.invoke()
            }
        )
    }

    /**
     * 更新
     */
    fun onUp(
        checkNet: Boolean,
        reqData: IcIoUpBean,
        showLoading: (String) -> Unit,
        success: (IcIoUpResult) -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        // Unlike onAdd, the update does not check the local lines; reqData is sent exactly as the
        // caller built it.
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("保存")
                // The error callback gets the fixed "保存失败" text whatever the server returns; only
                // a thrown exception passes its own message.
                val result = HttpUtil.upIcIoAsync(reqData)
                if (result.isSuccess){
                    success.invoke(result.data!!)
                }else{
                    error.invoke("保存失败")
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                `finally`.invoke()
            }
        )
    }

    /**
     * 审核出库
     */
    fun onAudOut(
        checkNet: Boolean,
        sheetNo: String,
        reqData: IcIoAudBean,
        showLoading: (String) -> Unit,
        success: (String) -> Unit,
        querySuccess: (IcIoQueryResult) -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("审核")
                // On success, success is called with the sheet number before the re-query, so the
                // screen learns of the audit even when the refresh query fails.
                val re = HttpUtil.audIcIoOutAsync(reqData)
                if (re.isSuccess){
                    // The re-query result goes to querySuccess only when it succeeds, and a failed
                    // refresh is not reported.
                    success.invoke(sheetNo)
                    // 审核后重新查询单据，界面转为已审核
                    HttpUtil.queryIcIoAsync(sheetNo).let { if (it.isSuccess) querySuccess.invoke(it.data!!) }
                }else{
                    error.invoke(re.error_message)
                    // A failed audit is first reported with the server message. The sheet is then
                    // re-queried only when the BoMode parameter is not "0" and the server returned
                    // error code -2; every other failure leaves the screen as it was.
                    if (Parameters.getBoMode()!= "0" && re.error_code == -2){
                        //重新查询单据
                        val query = HttpUtil.queryIcIoAsync(sheetNo)
                        if (query.isSuccess){
                            querySuccess.invoke(query.data!!)
                        }
                    }
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                `finally`.invoke()
            }
        )
    }

    /**
     * 审核入库
     */
    fun onAudIn(
        checkNet: Boolean,
        sheetNo: String,
        reqData: IcIoAudBean,
        showLoading: (String) -> Unit,
        success: (String) -> Unit,
        querySuccess: (IcIoQueryResult) -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("审核")
                // Follows the same order as onAudOut but calls the inbound audit endpoint: notify
                // success, then refresh through querySuccess, or on failure report and re-query
                // under the same BoMode and -2 condition.
                val re = HttpUtil.audIcIoInAsync(reqData)
                if (re.isSuccess){
                    success.invoke(sheetNo)
                    // 审核后重新查询单据，界面转为已审核
                    HttpUtil.queryIcIoAsync(sheetNo).let { if (it.isSuccess) querySuccess.invoke(it.data!!) }
                }else{
                    error.invoke(re.error_message)
                    // The same re-query rule as for the outbound audit: only with a BoMode other
                    // than "0" and error code -2.
                    if (Parameters.getBoMode()!= "0" && re.error_code == -2){
                        //重新查询单据
                        val query = HttpUtil.queryIcIoAsync(sheetNo)
                        if (query.isSuccess){
                            querySuccess.invoke(query.data!!)
                        }
                    }
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                `finally`.invoke()
            }
        )
    }

    /**
     * 删除
     */
    fun onDel(
        checkNet: Boolean,
        reqData: IcIoDelBean,
        showLoading: (String) -> Unit,
        success: (String) -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("删除")
                // Deleting the whole sheet reports the server's own message text on both success
                // and failure, not the result data.
                val result = HttpUtil.delIcIoAsync(reqData)
                if (result.isSuccess){
                    success.invoke(result.getMessage())
                }else{
                    error.invoke(result.getErrorMessage())
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                `finally`.invoke()
            }
        )
    }

    /**
     * 删除明细
     */
    fun onDelDetail(
        checkNet: Boolean,
        reqData: IcIoDelDetailBean,
        showLoading: (String) -> Unit,
        success: (IcIoDelDetailResult) -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("删除")
                // Deletes lines on the server only; mDetails is not changed here, so the caller
                // must update the local list from the returned result.
                val result = HttpUtil.delIcIoDetailAsync(reqData)
                if (result.isSuccess){
                    success.invoke(result.data!!)
                }else{
                    error.invoke(result.getErrorMessage())
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                `finally`.invoke()
            }
        )
    }

    /**
     * 返写其它已出库
     */
    fun onUpInChgQty(
        checkNet: Boolean,
        reqData: UpInChgQtyBean,
        showLoading: (String) -> Unit,
        success: (UpInChgQtyResult) -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                showLoading.invoke("保存")
                // Writes back the quantities in reqData, and on success passes the server's result
                // data to success.
                val result = HttpUtil.upInChgQtyAsync(reqData)
                if (result.isSuccess){
                    success.invoke(result.data!!)
                }else{
                    error.invoke(result.getErrorMessage())
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                `finally`.invoke()
            }
        )
    }

    /**
     * 手动选择结果回调
     */
    fun setItems(items: List<bi_item>, mSelOutBranch: bi_branch?) {
        // The error and finally blocks are empty, so a failure here, such as a lookup throwing,
        // reaches no caller callback and mDetails keeps its old value.
        launchOnUITryCatch(
            {
                //将选择的商品信息设置到IcIoItemDetail


                var  detailsTmp = mDetails.value
                // New lines are appended after any existing ones. The pricing pass below then goes
                // over the whole list, so earlier lines get their out price and amount recomputed
                // as well.
                if (detailsTmp == null) {
                    detailsTmp = ArrayList();
                }
                for (item in items) {
                    val itemDetail = IcIoItemDetail()
                    itemDetail.setSheet_sort(0)
                    itemDetail.setItem_id(item.getItem_id())
                    itemDetail.setItem_name(item.getItem_name())
                    itemDetail.setUnit_id(item.getUnit_id())
                    // This unit name comes from the unit table by unit id, and it is replaced
                    // below when the item carries its own unit object.
                    itemDetail.setUnit_name(DaoUtils.getBiUnitManager().queryByUnit(item.getUnit_id()).unit_name)
                    // An item with no unit object gets a factor of 1.0.
                    itemDetail.setUnit_factor(item.getUnit()?.unit_factor ?: 1.0)
                    //有保质天数时设置生产日期和有效日期
                    val vDay: Int = item.getValid_days()
                    // Dates are set only for a positive valid_days; with zero or a negative value
                    // they keep the defaults of a new IcIoItemDetail.
                    if (vDay > 0) {
                        itemDetail.setValid_date(TimeUtil.date2TimeStamp2(TimeUtil.dateTimeAfterDays(vDay)))
                        itemDetail.setBirth_date(TimeUtil.getTimestamp())
                    }
                    itemDetail.setItem_barcode(item.getItem_barcode())
                    itemDetail.setItem_subno(item.getItem_subno())
                    itemDetail.setDetail_memo("")
                    // The quantity starts from the item's doc amount, and the price starts at 1.0
                    // until the pricing pass below replaces it.
                    itemDetail.setOut_qty(danJuUtil.dealQtyData(item.getDocAmount()))
                    itemDetail.setOut_prc(danJuUtil.dealPrcData(1.0))
                    // For example, a quantity of 3 at the starting price of 1.0 gives an amount of
                    // 3.0, before dealAmtData is applied.
                    itemDetail.setOut_amt(danJuUtil.dealAmtData(itemDetail.getOut_qty() * itemDetail.getOut_prc()))
                    itemDetail.setIn_qty(danJuUtil.dealQtyData(0.0))
                    itemDetail.setIn_prc(danJuUtil.dealPrcData(0.0))
                    itemDetail.setIn_amt(danJuUtil.dealAmtData(0.0))
                    itemDetail.setOtherunit_id(0)
                    itemDetail.setOtherunit_qty(0.0)
                    itemDetail.setBo_id(0)
                    itemDetail.setBo_sort(0)
                    itemDetail.setBo_qty(0.0)
                    // Overrides the name from the unit table with the item's own unit name
                    // whenever the item has a unit object.
                    if (item.getUnit() != null) {
                        itemDetail.setUnit_name(item.getUnit().unit_name)
                    }
                    detailsTmp.add(itemDetail)
                }
                //更新出库价格
                val branch_no = if (mSelOutBranch != null)mSelOutBranch.getBranch_no() else Parameters.getBranchNo();
                val plan = HttpUtil.getDeliveryPlanAsync(GetDeliveryPlan(branch_jg = branch_no))?.data
                // Only the first plan is used. If a plan with an item list exists, listed items
                // use the plan price and all others use ps_prc. If the plan has no item list,
                // every line uses the plan price. If there is no plan, every line uses ps_prc.
                if (!CheckUtil.isEmpty(plan)){
                    //存在价格策略
                    val list = plan!![0].itemlist
                    if (!CheckUtil.isEmpty(list)){
                        for (detail in detailsTmp){
                            //判定该商品是否属于价格策略中的商品
                            var is_plan = false
                            // Matches on item_id alone. The loop does not stop at the first match,
                            // which has no effect on the result.
                            for (icIoItemDetail in list!!){
                                if (icIoItemDetail.item_id==detail.getItem_id()){
                                    is_plan =true
                                }
                            }
                            //查询商品价格
                            val prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(detail.getItem_id(), detail.getUnit_id())
                            if (prc!=null){
                                if (is_plan){
                                    //属于策略商品
                                    var tmp:Double
                                    // prctype picks the base price column, and any code not listed
                                    // falls back to in_prc. For example, prctype 2 with pos_prc
                                    // 10.0 and prc_rate 0.9 gives 9.0 before DoubleToDouble2, and
                                    // a quantity of 3 then gives an amount of 27.0.
                                    tmp = when(plan[0].prctype){
                                        0  ->{                           //售价1
                                            prc.getIn_prc()
                                        }
                                        2  ->{                           //零售价
                                            prc.getPos_prc()
                                        }
                                        3 -> {                           //会员价
                                            prc.getVip_prc()
                                        }
                                        5 -> {                           //一头价
                                            prc.getOto_prc()
                                        }
                                        6 -> {                           //配送价
                                            prc.getPs_prc()
                                        }
                                        else -> {
                                            prc.in_prc
                                        }
                                    }
                                    detail.setOut_prc(MyDataConvert.DoubleToDouble2( tmp*plan[0].prc_rate).toDouble())
                                }else{
                                    // Items not named in the plan's item list use ps_prc as it is,
                                    // with no rate applied.
                                    detail.setOut_prc( prc.ps_prc )
                                }
                                detail.setOut_amt(detail.getOut_qty()*detail.getOut_prc())
                            }
                        }
                    }else{
                        // With an empty item list the plan covers every line, so each priced line
                        // gets the rated price for the plan's prctype.
                        for (detail in detailsTmp){
                            val prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(detail.getItem_id(), detail.getUnit_id())
                            if (prc!=null){
                                var tmp:Double
                                tmp = when(plan[0].prctype){
                                    0  ->{                           //售价1
                                        prc.getIn_prc()
                                    }
                                    2  ->{                           //零售价
                                        prc.getPos_prc()
                                    }
                                    3 -> {                           //会员价
                                        prc.getVip_prc()
                                    }
                                    5 -> {                           //一头价
                                        prc.getOto_prc()
                                    }
                                    6 -> {                           //配送价
                                        prc.getPs_prc()
                                    }
                                    else -> {
                                        prc.in_prc
                                    }
                                }
                                detail.setOut_prc(MyDataConvert.DoubleToDouble2( tmp*plan[0].prc_rate).toDouble())
                                detail.setOut_amt(detail.getOut_qty()*detail.getOut_prc())
                            }
                        }
                    }
                }else{
                    //不存在价格策略提取价格
                    for (detail in detailsTmp){
                        // Without any plan, ps_prc is copied directly, and the amount is quantity
                        // times that price with no rounding step.
                        val prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(detail.getItem_id(), detail.getUnit_id())
                        if (prc!=null){
                            detail.setOut_prc(prc.ps_prc)
                            detail.setOut_amt(detail.getOut_qty()*detail.getOut_prc())
                        }
                    }
                }

                // A single assignment publishes both the new lines and all the repriced ones to
                // observers.
                mDetails.value = detailsTmp
            },
            {

            },
            {

            }
        )
    }

    /**
     * 精确搜索
     */
    fun onAccurateSearch(
        context:Context,
        str:String,
        mSelOutBranch: bi_branch?,
        error: (String) -> Unit,
        noValue: () -> Unit,
        muchItemToSelect: (String) -> Unit,
        `finally`: () -> Unit
    ){
        // Branches on the number of local matches: none, exactly one, or several.
        launchOnUITryCatch(
            {
                //变量，搜索到的商品
                var items:List<bi_item>
                //判空项
                if (str.isNullOrEmpty()){
                    error.invoke("请输入关键字")
                    return@launchOnUITryCatch
                }
                // Searches only the local item table by the typed text, with no server call.
                items = DaoUtils.getmBiTItemInfoManger().queryByField(str)
                if (items==null || items.size==0) {
                    //无此商品
                    noValue.invoke()
                    return@launchOnUITryCatch
                }else if (items.size==1) {
                    val itemList:MutableList<bi_item> = mutableListOf()
                    itemList.add(items[0])
                    setItems(itemList,mSelOutBranch)
                    return@launchOnUITryCatch
                }else if (items.size>1) {
                    //多个商品待选择
                    muchItemToSelect.invoke(str)
                    return@launchOnUITryCatch
                }
            },
            {
                error.invoke(it.message.toString())
            },
            {
                `finally`.invoke()
            }
        )
    }

    /**
     * 单项选择
     */
    fun onSigleCheck(positon:Int){
        // positon must index an existing line. When the list is null, the empty fallback has no
        // element at any index.
        val value = getDetails().value
        val list = value ?: emptyList()
        list[positon].isCheck = !list[positon].isCheck
        // The same list is set again so the check mark redraws.
        mDetails.value = value
    }

    /**
     * 全选
     */
    fun onAllCheck(checked:Boolean){
        val value = getDetails().value
        // Nothing happens to a null list; otherwise every line takes the given check state.
        for (detail in value ?: emptyList()){detail.isCheck = checked}
        mDetails.value = value
    }

    /**
     * 删除选中的项
     */
    fun onBatchDel(){
        val value = getDetails().value
        val list = value ?: emptyList()
        var toRemove = 0
        // Each removal shifts later lines left, so i - toRemove points at the right line. For
        // example, with [A checked, B, C checked]: at i=0 A is removed, giving [B, C] and
        // toRemove=1; at i=1 index 0 is B and is kept; at i=2 index 1 is C and is removed, leaving
        // [B].
        for (i in 0 until list.size) {
            if (list[i - toRemove].isCheck()) {
                value?.removeAt(i - toRemove)
                toRemove++
            }
        }
        mDetails.value = value
    }

    /**
     * 删除
     */
    fun onSigleDel(positon:Int){
        // positon must be a valid index; with a null list the removal is skipped.
        mDetails.value?.removeAt(positon)
        // Reassigning the same list object is what makes observers see the removal.
        mDetails.value = mDetails.value
    }

    /**
     * 批量更改
     */
    fun batchChange(choice:Int,str:String){
        when (choice){
            0->{
                for (detail in mDetails.value ?: emptyList()){
                }
            }
            1->{
                for (detail in mDetails.value ?: emptyList()){
                    // Choice 1 sets the birth date of every line from the text converted by
                    // TimeUtil.date2TimeStamp2.
                    detail.birth_date = TimeUtil.date2TimeStamp2(str)
                }
            }
            2->{
                for (detail in mDetails.value ?: emptyList()){
                    // Choice 2 sets the valid date of every line the same way.
                    detail.valid_date = TimeUtil.date2TimeStamp2(str)
                }
            }
            3->{
                for (detail in mDetails.value ?: emptyList()){
                    // Choice 3 writes the same memo text onto every line.
                    detail.detail_memo = str
                }
            }
        }
        // Runs for any choice, including unknown ones, and only triggers observers.
        mDetails.value = mDetails.value
    }

    /**
     * 清空列表
     */
    fun clearDetails(){
        // Empties the existing list object rather than setting a new list.
        mDetails.value?.clear()
        mDetails.value = mDetails.value
    }

    /**
     * 设置明细返回的SheetSort
     */
    fun setItemSheetSort(datas: IcIoDetailQueryResult) {
        val list = datas.detaillist
        if (!CheckUtil.isEmpty(list)){
            // Each server line copies its sheet_sort to every local line with the same item_id.
            // For example, two local lines of item 7 both get the server's sort value, and if the
            // server lists item 7 twice, the later entry wins.
            for (detail in list){
                mDetails.value?.let { value ->
                    for (item in value){
                        if (item.item_id==detail.item_id){
                            // onAdd sends lines with sheet_sort 0 (set in setItems), so this
                            // copies back the sort numbers the server gives after a save.
                            item.sheet_sort = detail.sheet_sort
                        }
                    }
                }
            }
            mDetails.value = mDetails.value
        }
    }

    /**
     * 查询生产单返回生产商品
     */
    fun getIcBoMasterSuccess(
        checkNet:Boolean,
        reqData: GetIcPiMasterEntry,
        success:(GetIcPiMasterResult)->Unit,
        showLoading:(String)->Unit,
        `finally`:()->Unit,
        error:(error:String)->Unit
    ){
        if (checkNet) return
        // Unlike the other methods, showLoading runs before the launch, directly on the calling
        // thread.
        showLoading("查询")
        launchOnUITryCatch(
            {
                // The reply must not be null, and a success reply must carry data.
                val re = HttpUtil.getIcBoMaster(reqData)!!
                if (re.isSuccess){
                    // A successful reply with an empty detaillist is reported as an error, so
                    // success always receives at least one line.
                    if (!CheckUtil.isEmpty(re.data!!.detaillist)){
                        success.invoke(re.data!!)
                    }else{
                        error("请求生产详情为空")
                    }
                }else{
                    error(re.getErrorMessage())
                }
            },{
                error(it.message.toString())
            },{
                `finally`.invoke()
            }
        )
    }

    /**
     * 查询单据明细
     */
    fun getIcIoMaster(
        checkNet: Boolean,
        reqData: IcIoDetailQueryBean,
        isOutSide: Boolean,
        success: () -> Unit,
        error: (error:String) -> Unit,
        `finally`: () -> Unit,
        showLoading: (String) -> Unit
    ) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
            {
                val re = HttpUtil.getIcIoMaster(reqData)
                if (re.isSuccess){
                    val result = re.data!!
                    // Kept for later reads by the screen, and stored before the branch below
                    // decides how the local list is updated.
                    icIoDetailQueryResult = result
                    // With isOutSide and lines on screen, they are kept and only their sheet_sort
                    // is taken from the server. Otherwise (a sheet just opened) the local list is
                    // replaced by the server's detaillist.
                    if (isOutSide && !mDetails.value.isNullOrEmpty()){
                        setItemSheetSort(result)
                    }else{
                        // When detaillist is replaced, any local lines not yet saved are
                        // discarded.
                        mDetails.value = result.detaillist
                    }
                    success.invoke()
                }else{
                    error(re.getErrorMessage())
                }
            },{
                error(it.message.toString())
            },{
                `finally`.invoke()
            }
        )
    }
}
