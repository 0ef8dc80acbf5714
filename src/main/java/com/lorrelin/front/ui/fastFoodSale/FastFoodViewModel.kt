/*
 * Runs a fast-food checkout screen: it looks up members, records one-line sales and reverses them
 * as refunds. A sale turns the amount paid into a PaymentEvent holding a single item and uploads
 * it through PosUpDataManager. Members and non-members are uploaded by different calls. A refund
 * builds a negative pos_master and uploads it to the server, saves it locally, and only then
 * returns the money through the matching third-party channel. The instance state is shared between
 * calls: isModeTwo, biTimeframeItem and vipMsg. getVip and setVipInfo fill vipMsg, which decides
 * the member upload path and the mode-two price. In mode two, whetherExistItem must return true
 * before getPayData or getFastPayItems runs, because both dereference biTimeframeItem with !!.
 */
package com.lorrelin.front.ui.fastFoodSale

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.data.ReturnData
import com.lorrelin.front.data.vip.GetVipTypeBranch
import com.lorrelin.front.data.vip.VipFace_id
import com.lorrelin.front.data.vip.VipPosGiftPayResult
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.eventbus.EventFront.PaymentEvent
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.AbnormalEnum
import com.lorrelin.front.util.AbnormalManager
import com.lorrelin.front.util.PosUpDataManager
import com.lorrelin.front.util.SaleOperatingUtil
import com.lorrelin.front.util.VipBarCodePay
import com.lorrelin.front.util.VipDataChangeUtil
import com.lorrelin.front.util.VipFilterUtil
import com.lorrelin.hardware.entity.GetVipInfo
import com.lorrelin.hardware.entity.VipInfoResp
import com.lorrelin.hardware.manager.JDPayManager
import com.lorrelin.hardware.util.VPayInfoUtil
import com.lorrelin.integrationPayment.bean.ReturnPayInfo
import com.lorrelin.integrationPayment.interfaces.OnReturnPayListener
import com.lorrelin.integrationPayment.manager.GrationPayManager
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_branchprc
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.bi.bi_timeframe_item
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_detail_more
import com.lorrelin.sqllibrary.data.pos.up.pos_detail_ret
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.pos.up.upData
import com.lorrelin.sqllibrary.data.sys.sys_deal
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.returnedgoods.MyCallback
import com.lorrelin.vpaylib.utils.VPayPayCodeUtil

/**
 * Runs its work through BaseViewModel's launchOnUITryCatch and reports progress through the
 * optional loadingShow and loadingHide hooks.
 */
class FastFoodViewModel: BaseViewModel() {

    /**
     * 是否 使用模式二
     */
    var isModeTwo : Boolean = false

    /**
     * In getPayData this flag chooses between two items. In mode two it uses the current
     * time-frame item, priced by getModeTwoFinalAmt. Otherwise it uses the item with id -5, priced
     * at the amount handed in.
     */
    fun setIsModeTwo(isModeTwo : Boolean){
        this.isModeTwo = isModeTwo
    }


    /**
     * 获取该时间段的 模式二商品
     */
    var biTimeframeItem : bi_timeframe_item ?= null


    /**
     * 会员信息
     */
    var vipMsg: vip_info? = null

    /**
     * Passing null sends later addPay calls down the non-member path, and makes mode-two pricing
     * fall back to the plain pos_prc.
     */
    fun setVipInfo(data: vip_info?) {
        vipMsg = data
    }


    /**
     * 历史交易
     */
    private var masterList : MutableLiveData<List<pos_master>> = MutableLiveData()
    /**
     * Observers read the history list here; only getMastersData writes it.
     */
    val masterListsData : MutableLiveData<List<pos_master>>
        get() = masterList
    /**
     * Posts every pos_master of the currently open business day. When no deal is open it posts an
     * empty list, so observers always get a value.
     */
    fun getMastersData(){
        launchOnUITryCatch({

            loadingShow?.let { it("数据加载中。。。") }

            // isDeal is checked first so that sysDeal and its deal_no are only read while a
            // business day is open.
            val dealBool: Boolean = DaoUtils.getmSysDealManager().isDeal()

            var list : List<pos_master> = mutableListOf()
            if (dealBool){
                val dealData: sys_deal = DaoUtils.getmSysDealManager().sysDeal

                list =   DaoUtils.getmPosMasterManager().queryByDealAll(dealData.deal_no)

            }

            this@FastFoodViewModel.masterList.value = list

            loadingHide?.let { it() }
        })
    }


    /**
     * 微信OpenId 查询会员
     *
     */
    fun wxOpenIdQueryVip(checkNet : Boolean,openId: String,vipBind : (String)-> Unit,success: () -> Unit) {
        // A true checkNet ends the call at once, so neither vipBind nor success runs and no
        // loading indicator is shown.
        if (checkNet) return

        launchOnUITryCatch({

            loadingShow?.let { it("会员查询中！") }
            val vipFaceID= VipFace_id(openId)
            val getOpenIdQueryVipAsync = HttpUtil.getOpenIdQueryVipAsync(vipFaceID)
            // A null response, a non-zero result or null data all throw. The message is the
            // server's resultNote, or the text "null" when the response itself is missing. The
            // catch handling of launchOnUITryCatch then deals with it, so loadingHide below is
            // skipped on this path.
            if (getOpenIdQueryVipAsync == null || getOpenIdQueryVipAsync.result != 0 || getOpenIdQueryVipAsync.data == null) {
                throw IllegalStateException(getOpenIdQueryVipAsync?.resultNote.toString())
            }else{
                // A non-empty result means the openId already belongs to a member. An empty list
                // hands the openId to vipBind so the caller can start binding.
                if (getOpenIdQueryVipAsync.data.size!=0){
                    success()
                }else{
                    vipBind(openId)
                }

            }

            loadingHide?.let { it() }
        })

    }

    /**
     * 支付
     */
    fun addPay(
        data: pos_pay,
        iError: (String) -> Unit,
        success: (ReturnData) -> Unit,
        fail: (ReturnData) -> Unit,
        `finally`: () -> Unit
    ) {
        // The upload path depends on whether a member is set. Every outcome callback is wrapped so
        // that finally runs exactly once after it: success, fail or iError from either path, or
        // this catch block for an exception thrown before the inner launch.
        launchOnUITryCatch(
            tryBlock = {
                if (vipMsg != null) {
                    // 会员 数据处理
                    dataProcessVip(arrayListOf(data), { success(it); `finally`() }, { iError(it); `finally`() }, { fail(it); `finally`() })
                } else {
                    // 普通 数据处理
                    dataProcessing(arrayListOf(data)) { success(it); `finally`() }
                }

            },
            catchBlock = {
                iError(it.message.toString())
                `finally`()
            },
            finallyBlock = {
            }
        )
    }

    /**
     * Only the first pay's amount and name feed the event and the upload, though the whole list is
     * passed on. success always receives an empty ReturnData once upMasterPosFun returns.
     */
    internal fun dataProcessing(pays: List<pos_pay>,success: (ReturnData) -> Unit){
        // UI 线程
        launchOnUITryCatch({
            loadingShow?.let { it("交易数据上传中。。。") }
            // An empty pays list throws here. Without pays, getPayData never rewrites pay_amt,
            // even in mode two.
            val event: PaymentEvent = getPayData(pays[0].pay_amt)
            PosUpDataManager.upMasterPosFun(event, pays, pays[0].pay_name)
            success(ReturnData())
            loadingHide?.let { it() }
        })
    }


    /**
     * Passes pays to getPayData so that in mode two the first pay's pay_amt and fact_amt are
     * replaced by the member price before upload. The loading indicator is hidden in finallyBlock,
     * whichever callback upFastFoodVipMasterPosFun takes.
     */
    internal fun dataProcessVip(
        pays: List<pos_pay>,
        success: (ReturnData) -> Unit,
        iError: (String) -> Unit,
        fail: (ReturnData) -> Unit
    )  {
        launchOnUITryCatch(
            tryBlock = {
                loadingShow?.let { it("交易数据上传中。。。") }
                val event: PaymentEvent = getPayData(pays[0].pay_amt,pays)
                PosUpDataManager.upFastFoodVipMasterPosFun(
                    event,
                    pays,
                    pays[0].pay_name,
                    { success(it) },
                    { fail(it) }
                )
            },
            catchBlock = {
                iError(it.message.toString())
            },
            finallyBlock = {
                loadingHide?.let { it() }
            }

        )

    }

    /**
     * 电子会员卡验证
     */
    fun vipVerifyPW(vipInfo: vip_info, pw: String, success: () -> Unit){
        // The work is built by vipVerifyPWTry, which receives this view model along with the
        // member, password and success callback.
        launchOnUITryCatch(
            vipVerifyPWTry(vipInfo, pw, success,this)
        )
    }


    /**
     * 获取 付款 数据data
     */
    private fun getPayData(amount : Double,pays: List<pos_pay>? = null): EventFront.PaymentEvent {

        val detailLists: MutableList<bi_item> = mutableListOf()
        // Starts as the amount paid. Only mode two replaces it with a computed price.
        var finalAmt = amount

        if (isModeTwo) {

            // 模式二 获取 模式一下的商品数据
             var item : bi_item = DaoUtils.getmBiTItemInfoManger()
                .queryByItemId(biTimeframeItem!!.item_id)

            //判断是否有会员并获取最终价格
            finalAmt = getModeTwoFinalAmt(item)
            // Keeps the pay record consistent with the recomputed item price. This only happens
            // when pays are supplied, which is on the member path.
            pays?.get(0)?.pay_amt = finalAmt
            pays?.get(0)?.fact_amt = finalAmt


            // Every sale from this screen is a single unit, so the unit price below is also the
            // line total.
            item.amount = 1.0

            // The unit carries finalAmt as its price for this branch. For example, with a mode-two
            // price of 18.0 the detail line is 1 × 18.0.
            val itemUnit : bi_item_unit = bi_item_unit(
                item,
                item.unit_id,
                Parameters.BranchNo,
                finalAmt
            )
            item.unit = itemUnit
            item.scanCode = item.item_subno

            detailLists.add(item)

        } else {
            // Outside mode two, a fixed item with id -5 is sold once at whatever amount was paid,
            // under scan code "-5".
            var item: bi_item = DaoUtils.getmBiTItemInfoManger().queryByItemId(-5)
            item.amount = 1.0

            val itemUnit : bi_item_unit = bi_item_unit(
                item,
                item.unit_id,
                Parameters.BranchNo,
                finalAmt
            )
            item.unit = itemUnit
            item.scanCode = "-5"

            detailLists.add(item)
        }

        // Builds the event with quantity 1, no wipe-out and no discount, so amount, actualAmount
        // and orgAmt are all finalAmt. For example, paying 12.5 outside mode two gives 12.5 in all
        // three.
        val paymentEvent = PaymentEvent()
        paymentEvent.amount = finalAmt
        paymentEvent.actualAmount = finalAmt
        paymentEvent.number = 1.0
        paymentEvent.wipeOut = 0.0
        paymentEvent.orgAmt = finalAmt
        paymentEvent.discountedPrice = 0.0
        // For a non-member sale this is null. setMaster reads it from here to fill the member
        // fields of a refund.
        paymentEvent.vipInfo = vipMsg
        paymentEvent.cyMaster = null
        paymentEvent.details = detailLists
        return paymentEvent
    }

    /**
     * Reverses a sale in stages. It builds a negative return master under a new sheet number,
     * uploads it by the route the first pay's type selects, then saves it locally. Only after the
     * server accepts it does it refund the money through the pay's channel. final runs on a failed
     * upload or a failed third-party refund.
     */
    fun handleReturn(
        checkNet: Boolean,
        amt: Double,
        pays: List<pos_pay>,
        success: (ReturnData) -> Unit,
        `final`: () -> Unit
    ) {

        launchOnUITryCatch {
            loadingShow?.let { it("退款中。。。") }

            // Return rows are numbered from 1, in the order of posMaster.salelist.
            var sort = 1

            // A fresh number is taken because a return sheet must not reuse the number of the sale
            // it reverses.
            val sheetNo = SheetNoManager.getInstance().createSheetNo()

            //定义退货明细退货信息
            val posDetailRetInfoList = ArrayList<pos_detail_ret>()

            // setMaster negates amt itself, so callers pass the positive refund amount. For
            // example, amt 20.0 gives real_amt -20.0.
            val posMaster : pos_master = setMaster("",sheetNo, amt)

            // This stays null on the non-member route. It is only filled from the member upload
            // response below.
            var vipInfo: vip_info? = null

            // Each sale line is mirrored as a pos_detail_ret, with its quantities and prices
            // written as strings. The source sheet_no and sheet_sort point at the new return
            // sheet, because setMaster built those lines with sheetNo.
            for (detail  in posMaster.salelist){
                val  reDetail = pos_detail_ret(null,
                    Parameters.SoftId, sheetNo,
                    sort ++,
                    detail.sheet_no,
                    detail.sheet_sort,
                    detail.item_id,
                    detail.unit_id,
                    detail.unit_factor.toString(),
                    detail.sale_qty.toString(),
                    detail.tot_qty.toString(),
                    detail.org_prc.toString(),
                    detail.real_amt.toString());

                posDetailRetInfoList.add(reDetail);
            }

            posMaster.sheetretinfo = posDetailRetInfoList

            posMaster.paylist = pays

            // Each pay is stamped with the return sheet's softid and sheet_no. otherPayRefund
            // later sends that sheet_no as refund_no. A pay of type 4 also copies its card number
            // and member id onto the master.
            for (pay in pays){
                pay.softid = posMaster.softid
                pay.sheet_no = posMaster.sheet_no
                if (pay.pay_type == 4){
                    posMaster.vip_no = pay.card_no
                    posMaster.vip_id = pay.vip_id
                }
            }

            // Only the first pay's type chooses the upload route, even when several pays are
            // attached.
            val payType = pays[0].pay_type

            // Types other than 4 are wrapped in an upData list and uploaded with
            // onNormalPosGiftPay.
            if (payType != 4){
                val postDataList : MutableList<pos_master> = mutableListOf(
                    posMaster
                )

                val upDataList = upData(postDataList)

                val postPosGiftPay  = HttpUtil
                    .onNormalPosGiftPay(upDataList)

                // When the upload fails, the user gets the server note, final runs, and nothing is
                // stored locally or refunded.
                if(postPosGiftPay == null || postPosGiftPay.result != 0){
                    MyToast.showInfo(postPosGiftPay?.resultNote.toString())
                    `final`()
                }else{

                    //添加到退货信息
                    AbnormalManager.setDetailData(
                        AbnormalEnum.ItemReturn, vipInfo,
                        posMaster.salelist
                    );
                    //保存异常以及触发会业务改变 会员积分  给到主界面进行处理
                    DaoUtils.getPosDetailRetManager()
                        .insertDetailRets(posMaster.sheetretinfo)

                    SaleOperatingUtil.saveUpPosData(posMaster)

                    MyLog.i("服务上传销售数据成功"+ Gson().toJson(postPosGiftPay))


                    /**
                     * 更改 交易字段 isUp
                     */
                    val size = postDataList.size
                    // The list holds only posMaster, so this marks the one return sheet through
                    // changeSheetNo.
                    for (index in 0 until size){
                        var sheetNo =  postDataList[index]?.sheet_no

                        DaoUtils.getmPosMasterManager().changeSheetNo(sheetNo)
                    }

                    // The money is returned only after the upload and local save have succeeded.
                    // On success handleReturnCallback finishes the flow; on failure final runs.
                    threePayRefund(checkNet,pays[0],
                        success = {
                            handleReturnCallback(sheetNo, posMaster, vipInfo, success).invoke()
                        },
                        function = `final`)
                }
            }else{
                // A type-4 refund sends the master directly to onVipPosGiftPay rather than
                // wrapping it in upData.
                val postPosGiftPay1  = HttpUtil
                    .onVipPosGiftPay(posMaster)

                if(postPosGiftPay1 == null || postPosGiftPay1.result != 0){
                    MyToast.showInfo(postPosGiftPay1?.resultNote.toString())
                    `final`()
                }else{
                    // 判断 集合 是否为空
                    if (!CheckUtil.isEmpty(postPosGiftPay1.data as MutableList<*>?)){

                        val item: VipPosGiftPayResult = postPosGiftPay1.data
                            .get(0)

                        vipInfo = vip_info()
                        vipInfo.vip_integral = item.vip_integral
                        vipInfo.spare_amt = item.spare_amt
                        vipInfo.give_amt = item.give_amt
                        vipInfo.vip_name = item.vip_name
                        vipInfo.vip_no = item.vip_no
                        vipInfo.phone = item.phone
                        vipInfo.vip_name = item.vip_name
                        vipInfo.vip_id = item.vip_id

                        posMaster.vip_name = item.vip_name
                        posMaster.vip_integral = item.vip_integral
                        posMaster.vip_no = item.vip_no
                        posMaster.vip_id = item.vip_id
                    }

                    //添加到退货信息
                    AbnormalManager.setDetailData(
                        AbnormalEnum.ItemReturn, vipInfo,
                        posMaster.salelist
                    );

                    //保存异常以及触发会业务改变 会员积分  给到主界面进行处理
                    DaoUtils.getPosDetailRetManager()
                        .insertDetailRets(posMaster.sheetretinfo)
                    // The server has already accepted this sheet, so up is set directly before
                    // saving. The normal route instead marks it through changeSheetNo after
                    // saving.
                    posMaster.up = true
                    SaleOperatingUtil.saveUpPosData(posMaster)

                    // On success handleReturnVipCallback receives the member data rebuilt from the
                    // server response. When that response had no data, it receives null.
                    threePayRefund(checkNet,pays[0],
                        success = {
                            handleReturnVipCallback(sheetNo, posMaster, vipInfo, success).invoke()
                        },
                        function = `final`)
                }

            }

        }

    }

    /**
     * 查询会员
     */
    fun getVip(
        checkNet: Boolean,
        data: String,
        success: (vip_info) -> Unit,
        fail: (String) -> Unit
    ) {
        // As in wxOpenIdQueryVip, a true checkNet skips the lookup entirely and calls neither
        // callback.
        if (checkNet) return

        launchOnUITryCatch({
            loadingShow?.let { it("查询会员中。。。") }

            val getVipInfo = GetVipInfo()
            // 会员付款码 或 手机号
            if (VipBarCodePay.isVipPayCode(data)) {
                getVipInfo.encry_code = data
            } else {
                getVipInfo.phone = data
            }

            val vipResult = HttpUtil.getVipInfo(getVipInfo)

            // A missing response or a non-zero result is reported as a member that does not exist,
            // both through fail and through a warning toast.
            if (vipResult == null || vipResult.result != 0) {
                fail("会员不存在!")
                MyToast.showWarning("会员不存在!")
            } else {
                val vipInfoResp: VipInfoResp = vipResult.data
                val vipInfo = VipDataChangeUtil.vipInfoRespToVipInfo(vipInfoResp)

                // The member's type is checked against the branches where it may be used.
                // VipFilterUtil decides this from the returned list and this branch number.
                val typeBranchResult = HttpUtil.getTypeBranchAsync(GetVipTypeBranch(vipInfo.viptype_id))

                // 会员类型 是否 可在本机构使用
                if (VipFilterUtil.filter(typeBranchResult?.data, Parameters.BranchNo)) {
                    // Only status 1 is accepted. Only here is vipMsg set, which switches addPay to
                    // the member path and applies member pricing in mode two.
                    if (vipInfo.vip_status == 1) {
                        vipMsg = vipInfo
                        success(vipInfo)
                    } else {
                        fail("当前会员卡不可用！请检查会员卡状态")
                        MyToast.showWarning("当前会员卡不可用！请检查会员卡状态")
                    }
                } else {
                    val msg = "会员 " + vipInfo.vip_name + " 无法在此机构使用！"
                    fail(msg)
                    MyToast.showWarning(msg)
                }
            }

            loadingHide?.let { it() }
        })
    }

    private fun setMaster(
        oldSheetNo: String,
        newSheetNo: String,
        amt: Double,

        type: Int? = 0
    ): pos_master{

        //创建交易睇
        val posMaster = pos_master()
        //获取营业日实体
        val dealData: sys_deal? = DaoUtils.getmSysDealManager().sysDeal
        // deal_no becomes null when no business day exists, and that null is written to the master
        // below.
        val  deal_no= dealData?.deal_no
        posMaster.id = null
        //交易类型
        posMaster.org_type = Constant.SALE_ORG_TYPE_RETURN
        posMaster.sheet_no = newSheetNo;//退款 单号 不能为 原单号
        //退款 原单编号
        posMaster.org_no = oldSheetNo;
        //原交易单号
        posMaster.srSheetNo = oldSheetNo;
        //没有上传
        posMaster.isUp  = false
        //交易时间 时间戳
        posMaster.oper_date = TimeUtil.date2Stamp(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"),0)
        posMaster.isSalesReturn = 0
        posMaster.oper_id = Parameters.OperId

        posMaster.sale_type = 1
        posMaster.branch_jg = Parameters.BranchNo
        posMaster.jh_id = Parameters.getJH_ID()
        posMaster.ml_amt = 0.0

        var saleDetailList : MutableList<pos_detail> = mutableListOf()
        var saleMoreList : MutableList<pos_detail_more> = mutableListOf()


        // A return always has a single line for the item with id -5, at unit price -amt. For
        // example, amt 15.0 gives a line of 1 × -15.0, whatever item was sold.
        val cpList: MutableList<bi_item> = mutableListOf()
        var item : bi_item = DaoUtils.getmBiTItemInfoManger()
            .queryByItemId(-5)
        item.amount = 1.0

        val itemUnit : bi_item_unit = bi_item_unit(
            item,
            item.unit_id,
            Parameters.BranchNo,
            -amt
        )
        item.unit = itemUnit
        item.scanCode = "-5"

        cpList.add(item)


        // The event comes from getPayData; its totals are set back to -amt, since mode two replaces
        // -amt with the time-frame price. setMaster reads only number, orgAmt, amount and vipInfo from it.
        val event: PaymentEvent = getPayData(-amt)
        event.amount = -amt
        event.actualAmount = -amt
        event.orgAmt = -amt
        saleDetailList.addAll(
            SaleOperatingUtil.itemConversionDetail(
                cpList, newSheetNo,
                event
            )
        );

        // Promotion rows are derived from the same one-item list and the same sheet number.
        saleMoreList.addAll(
            SaleOperatingUtil.itemMoreConversionDetail(
                cpList, newSheetNo
            )
        );


        //添加到销售明细账里面
        posMaster.salelist = saleDetailList;
        //添加促销单到促销商品表
        posMaster.salemorelist = saleMoreList;
        posMaster.custlist = mutableListOf()


        posMaster.softid = Parameters.SoftId
        posMaster.sheet_no = newSheetNo;
        posMaster.deal_no = deal_no;
        //获取仓库
        posMaster.branch_no = Parameters.getBranchWarehouse();
        //获取会员信息
        if (event.vipInfo != null) {
            var vipInfo : vip_info  = event.vipInfo;
            posMaster.vip_id = vipInfo.vip_id;
            posMaster.vip_no = vipInfo.vip_no;
            posMaster.vip_name = vipInfo.vip_name;
        }
        // number is 1.0 from getPayData, so the master records a quantity of 1.
        posMaster.number = event.number.toInt();
        posMaster.org_amt = event.orgAmt;
        posMaster.real_amt = event.amount;


        return  posMaster
    }


    /**
     * 三方支付 退款
     */
    private fun threePayRefund(
        checkNet: Boolean,
        thirdPay: pos_pay?,
        success: () -> Unit,
        function: () -> Unit
    ) {
        // A null pay returns without calling either callback.
        if (thirdPay == null) return

        // Type 1 goes to the VPay refund and type 103 to the JD refund. For types 0, 4, 12, 51, 6
        // and 7 no outside refund is requested, and success runs straight away. Every other type
        // goes to the integrated payment refund.
        when(thirdPay.pay_type){
            1 ->{
                //V付
                vPayRefund(checkNet,thirdPay, success, function)
            }
            103 ->{
                //JD
                jDPayRefund(thirdPay, success, function)
            }
            0, 4, 12, 51, 6, 7 ->{
                success()
            }
            else ->{
                otherPayRefund(checkNet,thirdPay, success, function)
            }
        }
    }

    /**
     * VPay退款
     *
     * [thirdPay] VPay 支付相关数据
     */
    private fun vPayRefund(
        checkNet: Boolean,
        thirdPay: pos_pay,
        success: () -> Unit,
        function: () -> Unit
    ) {
        // The stored pays sharing this other_no supply the VPay order number. If several carry
        // one, the last non-null value wins.
        val payList = DaoUtils.getmPosPayManager().queryPayByOtherNo(thirdPay.other_no)

        if (payList == null) {
            MyToast.showError("未查询到该订单，请到交易查询对应订单进行退款")
            return
        } else {
            // 使用三方 流水号作为 VPay POS流水号
            payList.forEach {
                if (it.orderpay_no != null) {
                    thirdPay.orderpay_no = it.orderpay_no
                }
            }

            //退款金额
            val refundMoney: Int = MyDataConvert.doubleToInt(-thirdPay.pay_amt, 100)
            //V付POS用于退款的支付单号
            MyLog.i("威支付单号威支付单号：" + thirdPay.orderpay_no)
            MyLog.i("威支付退款金额：" + refundMoney)
            //退款，失败走 function，成功走 success
            VPayInfoUtil.onRefund(
                refundMoney,
                thirdPay.orderpay_no,
                thirdPay.other_no,
                object : MyCallback {
                    // Callbacks are posted to the calling thread's Looper. The !! means this must
                    // be called from a thread that has one.
                    override fun getHandler(): Handler {
                        return Handler(Looper.myLooper()!!)
                    }

                    // An empty result from VPay is treated like a failure, so the caller's failure
                    // path runs.
                    override fun handlerCentreNull(s: String) {
                        function()
                    }

                    override fun handlerCentreSuccess(str: String) {
                        success()
                    }

                    override fun handlerCentreFailure(str: String) {
                        function()
                    }
                }
            )
        }
    }

    /**
     * 京东 退款
     *
     * [pay] 京东 支付 相关数据
     */
    private fun jDPayRefund(pay: pos_pay, success: () -> Unit, function: () -> Unit) {

        // The JD refund amount is the negated value from DoubleToDouble2, sent as a string. It is
        // used together with the pay's order and other numbers.
        val refundAmount: Double = -MyDataConvert.DoubleToDouble2(pay.pay_amt)

        JDPayManager.refundPart(
            pay.orderpay_no,
            pay.other_no,
            MyDataConvert.doubleToString(refundAmount),
            object : MyCallback {
                override fun getHandler(): Handler {
                    return Handler(Looper.myLooper()!!)
                }

                // A null result from JD runs the failure callback.
                override fun handlerCentreNull(s: String) {
                    function()
                }

                override fun handlerCentreSuccess(str: String) {
                    success()
                }

                override fun handlerCentreFailure(str: String) {
                    function()
                }

            }
        )
    }

    /**
     * 其他三方支付退款
     */
    private fun otherPayRefund(
        checkNet: Boolean,
        pay: pos_pay,
        success: () -> Unit,
        function: () -> Unit
    ) {
        // The stored pays are searched by other_no. Only an entry with both other_no and
        // orderpay_no set overwrites the pay, and the last such entry wins.
        val list = DaoUtils.getmPosPayManager().queryPayByVipNoOtherNo(pay.other_no)

        if (list == null) {
            MyToast.showError("未查询到该订单，请到交易查询对应订单进行退款")
            return
        } else {
            list.forEach {
                if (it.other_no != null && it.orderpay_no != null) {
                    pay.other_no = it.other_no
                    pay.orderpay_no = it.orderpay_no
                }
            }

            //退款金额
            val refundMoney: Int = MyDataConvert.doubleToInt(-pay.pay_amt, 100)

            //退款
            val mReturnPayInfo = ReturnPayInfo()
            val bwNo = Parameters.getBwNo()
            val pw = Parameters.getPw()

            // pay_amt and refund_amt carry the same value, so the request returns this pay's whole
            // amount. refund_no is the return sheet number that handleReturn stamped on the pay.
            mReturnPayInfo.action  = "refund"
            mReturnPayInfo.tpc_no = pay.orderpay_no
            mReturnPayInfo.cust_no = Parameters.SoftId.toString()
            mReturnPayInfo.order_no = pay.other_no
            mReturnPayInfo.pay_amt = refundMoney.toString()
            mReturnPayInfo.refund_no = pay.sheet_no
            mReturnPayInfo.refund_amt = refundMoney.toString()

            // The terminal and branch identity comes from Parameters and travels with the refund
            // request.
            mReturnPayInfo.bw_no = bwNo
            mReturnPayInfo.jh_no = Parameters.getJH()
            mReturnPayInfo.bw_apikey = pw
            mReturnPayInfo.branch_no = Parameters.BranchNo
            mReturnPayInfo.oper_id = Parameters.OperId
            mReturnPayInfo.branch_name  = Parameters.BranchName

            // The integrated payment result is mapped straight onto the two callbacks: onSuccess
            // to success, onFail to function.
            GrationPayManager.getInstance().returnPayInfo(mReturnPayInfo, object : OnReturnPayListener {
                override fun onSuccess(msg: String) {
                    success()
                }

                override fun onFail(msg: String) {
                    function()
                }
            })
        }

    }


    /**
     * 普通 商品 获取
     */
    fun getFastPayItems() : List<bi_item>{
        // Requires whetherExistItem to have set biTimeframeItem. The unit here is built without a
        // branch or price, unlike the units in getPayData.
        var item : bi_item = DaoUtils.getmBiTItemInfoManger()
            .queryByItemId(biTimeframeItem!!.item_id)

        item.amount = 1.0

        val itemUnit : bi_item_unit = bi_item_unit(
            item,
            item.unit_id
        )

        item.unit = itemUnit
        item.scanCode = item.item_subno

        return listOf(item)
    }

    /**
     * 获取 模式二 最终的 金额
     */
    fun getModeTwoFinalAmt(item : bi_item) : Double{

        // The branch-specific price row is preferred, converted to bi_item_prc. When no branch row
        // exists, the general price row for the same item and unit is used, and the result may
        // still be null.
        var itemPrc = DaoUtils.getBiItemBranchPrcManager()
            .queryByItemAndUnit(item.item_id, item.unit_id, Parameters.BranchNo)
            ?.branchPrcToPrc() ?: DaoUtils.getBiItemPrcManager()
            .queryByItemIdAndUnit(item.item_id, item.unit_id)


        // Without a member, or without member privileges, the plain pos_prc is returned, or 0.0
        // when no price row exists.
        if (vipMsg == null){

            return itemPrc?.pos_prc ?: 0.0
        }

        if (vipMsg?.vipprivlist == null){
            return itemPrc?.pos_prc ?: 0.0
        }

        val rateType = vipMsg?.vipprivlist?.prc_type

        // With member privileges but no price row, the price is 0.0.
        if (itemPrc == null){

            return 0.0
        }

        // The member's prc_type picks a price column: for example, 4 reads vip_prc and 7 reads
        // disp_prc. Any type not listed falls back to pos_prc.
        val prc = when(rateType){
            1 -> {
                itemPrc.in_prc
            }
            2 -> {
                itemPrc.pf_prc
            }
            3 -> {
                itemPrc.pos_prc
            }
            4 -> {
                itemPrc.vip_prc
            }
            7 -> {
                itemPrc.disp_prc
            }
            5 -> {
                itemPrc.oto_prc
            }
            6 -> {
                itemPrc.ps_prc
            }
            11 -> {
                itemPrc.other_prc1
            }
            12 -> {
                itemPrc.other_prc2
            }
            13 -> {
                itemPrc.other_prc3
            }
            14 -> {
                itemPrc.other_prc4
            }
            15 -> {
                itemPrc.other_prc5
            }
            16 -> {
                itemPrc.other_prc6
            }
            17 -> {
                itemPrc.other_prc7
            }
            18 -> {
                itemPrc.other_prc8
            }
            19 -> {
                itemPrc.other_prc9
            }
            else -> {
                itemPrc.pos_prc
            }
        }

        /**
         * 折扣率
         */
        var discountRate  = vipMsg?.vipprivlist?.zk_rate ?: 1.0

        // The chosen price is multiplied by the member's discount rate. For example, a price of
        // 20.0 with zk_rate 0.9 gives 18.0; a null rate keeps 20.0.
        return prc * discountRate
    }

    /**
     * 判断 当前 时间 是否有 相关模式实体
     */
    fun whetherExistItem() : Boolean{
        // The current time is formatted as hours and minutes, then used to find the time-frame
        // items whose interval contains it.
        val time = TimeUtil.timeStamp2Date(System.currentTimeMillis().toString(),"HH:mm")
        var biTimeFrames = DaoUtils
            .getBiTimeframeItemManager()
            .getBiTimeframeItemFromTimeInterval(time)

        // Only the first matching time frame is kept. When none match, biTimeframeItem keeps its
        // previous value and false is returned.
        return if (!CheckUtil.isEmpty(biTimeFrames)){
            biTimeframeItem = biTimeFrames[0]
            true
        }else{
            false
        }
    }

    /**
     * Copies the keys and every price column, so getModeTwoFinalAmt can price from either source
     * through the same bi_item_prc fields.
     */
    private fun bi_item_branchprc.branchPrcToPrc(): bi_item_prc {
        val b = this
        val bi_item_prc = bi_item_prc()
        bi_item_prc.softid = b.softid
        bi_item_prc.item_id = b.item_id
        bi_item_prc.unit_id = b.unit_id
        bi_item_prc.unit_factor = b.unit_factor
        bi_item_prc.disp_prc = b.disp_prc
        bi_item_prc.in_prc = b.in_prc
        bi_item_prc.pf_prc = b.pf_prc
        bi_item_prc.pos_prc = b.pos_prc
        bi_item_prc.vip_prc = b.vip_prc
        bi_item_prc.oto_prc = b.oto_prc
        bi_item_prc.ps_prc = b.ps_prc
        bi_item_prc.other_prc1 = b.other_prc1
        bi_item_prc.other_prc2 = b.other_prc2
        bi_item_prc.other_prc3 = b.other_prc3
        bi_item_prc.other_prc4 = b.other_prc4
        bi_item_prc.other_prc5 = b.other_prc5
        bi_item_prc.other_prc6 = b.other_prc6
        bi_item_prc.other_prc7 = b.other_prc7
        bi_item_prc.other_prc8 = b.other_prc8
        bi_item_prc.other_prc9 = b.other_prc9

        return bi_item_prc
    }


    /**
     * 是否 为 付款 二维码
     */
    fun dePayCode(data: String): Boolean {
        // VPayPayCodeUtil decides whether the scanned text is a pay code.
        return VPayPayCodeUtil.isPayCode(data)
    }
}
