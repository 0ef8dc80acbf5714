/*
 * Drives the return screen for one stored sale: initData loads the sale by sheet number, exposes
 * its rows that are not fully returned through details and keeps its pays in mPays. The UI changes
 * the selection with checkAll, checkOne, less and add, and must call getTotal afterwards, because
 * getTotal is the only place mAmt is set and every partial refund amount comes from mAmt. onReturn
 * backs out a type-51 coupon first when one was used, then handleReturn turns mMaster into the
 * return sheet through addSheetRetInfo and then setMaster, builds negated pay rows, uploads, saves
 * locally and, where needed, refunds one third-party pay through threedPayRefund. nativeRefund is
 * the path for checkNet false, and results reach the UI through the success and function callbacks
 * and the LiveData fields.
 */
package com.lorrelin.front.ui.orderReturn

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.example.liandi_pay.util.CashierUtil
import com.google.gson.Gson
import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.SystemPropertyUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.data.ReturnData
import com.lorrelin.front.data.vip.VipPosGiftPayResult
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.AbnormalEnum
import com.lorrelin.front.util.AbnormalManager
import com.lorrelin.front.util.SaleOperatingUtil
import com.lorrelin.hardware.manager.JDPayManager
import com.lorrelin.hardware.util.Event
import com.lorrelin.hardware.util.VPayInfoUtil
import com.lorrelin.integrationPayment.bean.ReturnPayInfo
import com.lorrelin.integrationPayment.interfaces.OnReturnPayListener
import com.lorrelin.integrationPayment.manager.GrationPayManager
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_detail_more
import com.lorrelin.sqllibrary.data.pos.up.pos_detail_ret
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.pos.up.upData
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.food_data.cy_posdetail
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.coupons.data.UseCouponsRequest
import com.lorrelin.vpaylib.returnedgoods.MyCallback
import com.lorrelin.vpaylib.returnedgoods.RefundManager2

class OrderReturnViewModel : BaseViewModel() {
    /**
     * Refund total of the checked rows, written only by getTotal; partial-return pay rows and
     * third-party partial refunds all read it.
     */
    private var mAmt = 0.0
    internal lateinit var mMaster: pos_master
    /**
     * Accumulator used only inside setMaster, which adds each checked row's org_amt minus real_amt
     * and resets it to 0.0 once copied to the master.
     */
    private var disCountAmt = 0.0
    private lateinit var mSheetRetInfo: MutableList<pos_detail_ret>
    /**
     * Rows the user can return; setMaster negates the checked ones in place and moves them into
     * mMaster.salelist, so after a return they no longer hold positive quantities.
     */
    val details = MutableLiveData<MutableList<pos_detail>>()
    /**
     * Starts as the same list object as mMaster.paylist (set in initData), so removing entries
     * from it in setDyBackOutFailMasterAndPays changes that list as well.
     */
    private val mPays = MutableLiveData<MutableList<pos_pay>>()
    val dyBackOutFailStr = MutableLiveData<String>()
    /**
     * Set only in onReturn; setMaster reads it to choose between negating the master totals and
     * rebuilding them from the checked rows.
     */
    private var isAllReturn = false
    /**
     * Receives the failure message from vPayRefund so the screen can show a warning dialog.
     */
    var showWaringDialog = MutableLiveData<String>()
    /**
     * Receives the type-3 pay in alipayFaceRefund; the refund for that pay is left to whatever
     * observes this value.
     */
    val aliFacePay = MutableLiveData<pos_pay>()

    /**
     * 初始化数据
     * @param sheetNo
     */
    fun initData(sheetNo: String?, type: Int?) {
        // Rows that are flagged returned and whose ret_sale_qty equals sale_qty are left out;
        // every other row is reset to unflagged and offered. When type is neither full nor partial
        // (or null), details is never set.
        mMaster =
            DaoUtils.getmPosMasterManager().queryMasterBySheetNo(sheetNo).clone()


        val appNoReturnLists = ArrayList<pos_detail>()
        for (pd in mMaster.salelist) {//销售明细
            if (pd.isReturnFlag && pd.ret_sale_qty == pd.sale_qty) {

            } else {
                // ret_sale_qty is folded into sale_qty, and real_amt and org_amt are recomputed
                // from their prices to match.
                pd.sale_qty += pd.ret_sale_qty
                // Example: real_prc 5.0 and a resulting sale_qty of 2 give real_amt 10.0.
                pd.real_amt = pd.real_prc * pd.sale_qty
                pd.org_amt = pd.org_prc * pd.sale_qty
                pd.isReturnFlag = false
                appNoReturnLists.add(pd)
            }
        }

        mPays.value = mMaster.paylist


        // Full return checks every offered row; partial return leaves them unchecked for the user
        // to pick. Both record org_sale_qty, the cap that add() enforces.
        if (type != null) {
            if (type == Constant.TYPE_RETURN_ALL) {
                setChildCheckBox(false, appNoReturnLists)
            } else if (type == Constant.TYPE_RETURN_SECTION) {
                setChildCheckBox(true, appNoReturnLists)
            }
        }

    }


    /**
     * Entry point for the return button. Records whether this is a full return, shows a progress
     * text, and runs handleReturn either directly or only after backOutDyCoupon succeeds; a failed
     * back-out calls function and nothing is returned.
     */
    fun onReturn(
        checkNet: Boolean, sheetNo: String?, type: Int, show: (s: String) -> Unit,
        success: (data: ReturnData) -> Unit,
        function: () -> Unit,
        context: Context
    ) {
        this.isAllReturn = type == Constant.TYPE_RETURN_ALL
        show("退款中……")
        // The check reads mPays while backOutDyCoupon checks mMaster.paylist again and returns
        // without calling either callback when it finds no coupon.
        if (mPays.value != null && SaleOperatingUtil.judgeWhetherUseDyCoupon(mPays.value!!)) {
            //订单使用了券，先撤销券再退货
            backOutDyCoupon(success = {
                handleReturn(
                    checkNet, sheetNo, success, function, type, context
                )
            }) { function() }
        } else {
            handleReturn(checkNet, sheetNo, success, function, type, context)
        }
    }


    /**
     *处理退货具体逻辑
     * @param checkNet 服务连接状态
     */
    private fun handleReturn(
        checkNet: Boolean,
        oldSheetNo: String?,
        success: (data: ReturnData) -> Unit,
        function: () -> Unit,
        type: Int,
        context: Context
    ) {
        launchOnUITryCatch({
            // A master that is already a return sheet (sale_type 1) keeps its own number and skips
            // both addSheetRetInfo and the rewriting in setMaster.
            val newSheetNo = if (mMaster.sale_type == 1) mMaster.sheet_no else SheetNoManager.getInstance().createSheetNo()//生成新订单号
            // Must run before setMaster: it reads each checked row's positive sale_qty and
            // original sheet_no, both of which setMaster overwrites.
            if (mMaster.sale_type != 1) addSheetRetInfo(newSheetNo)

            // getVipPays puts the pay matching the master's vip_id first, so index 0 is the
            // member's own card when present.
            val vipPays = getVipPays(mMaster.vip_id)//获取正常的金卡支付
            val vipPay = if (vipPays.isEmpty()) null else vipPays.get(0)
            // thirdPay is the first pay that is not type 0, 4, 8 or 9, with type 51 dropped when
            // more than one such pay exists.
            val thirdPays = getThirdPays()//三方支付
            val thirdPay = if (thirdPays.isEmpty()) null else thirdPays.get(0)
            val cashPay = getCashPay()
            val payList = ArrayList<pos_pay>()
            setMaster(oldSheetNo, newSheetNo, type)//初始化退货主单

            var tempVip: vip_info? = null
            //部分退货：非单一三方支付时以现金或者金卡退回
            if (type == Constant.TYPE_RETURN_SECTION) {
                // Partial return: unless the sale was paid by one third-party method, the whole
                // mAmt goes back as a single card row (when a type-4 pay exists) or a single cash
                // row.
                var vipNo: String? = null
                if (!whetherOneThirdPay()) {
                    if (vipPay != null) {
                        //原订单有金卡消费，退回金卡
                        val rturnPay = createRturnVip()
                        rturnPay.card_no = vipPay.card_no
                        rturnPay.sheet_no = newSheetNo
                        rturnPay.pay_amt = -mAmt
                        rturnPay.fact_amt = -mAmt
                        rturnPay.vip_id = mMaster.vip_id
                        payList.add(rturnPay)
                    } else {
                        val rturnCash = createRturnCash()
                        rturnCash.sheet_no = newSheetNo
                        rturnCash.pay_amt = -mAmt
                        rturnCash.fact_amt = -mAmt
                        payList.add(rturnCash)
                    }
                } else {
                    /**
                     * 按原始支付方式退款
                     */
                    var index = 1
                    // Each pay except types 8 and 9, and except any pay other than thirdPay
                    // (compared by identity), is copied with -mAmt. Example: pays [type 3 of 30.0,
                    // type 8], mAmt 12.5 gives one type-3 row of -12.5.
                    if (mPays.value != null) {
                        for (pay in mPays.value!!) {
                            if (pay.pay_type == 9 || pay.pay_type == 8 || (thirdPay != null && pay !== thirdPay)) {

                            } else {
                                val reList = pay.clone()
                                if (pay.card_no != null && pay.vip_id != 0 && pay.vip_id == mMaster.vip_id) {
                                    vipNo = pay.card_no
                                }
                                reList.id = null
                                reList.sheet_no = newSheetNo
                                reList.pay_amt = -mAmt
                                reList.fact_amt = -mAmt
                                reList.trade_type = 4
                                reList.pay_time = System.currentTimeMillis().toString()
                                reList.sys_date = System.currentTimeMillis().toString()
                                reList.sheet_sort = index++
                                payList.add(reList)
                            }
                        }
                    }

                    /**
                     * 把卡号赋值给其他支付方式
                     */
                    if (vipNo != null) {
                        // Every refund row then carries the card number of the pay that matched
                        // the master's vip_id.
                        for (pay in payList) {
                            pay.card_no = vipNo
                        }
                    }
                }
                mMaster.paylist = payList
            } else {
                // Full return: every original pay is copied with its amounts negated, a new sort
                // order from 1, trade_type 4 and the current time.
                var index = 1
                var vipNo: String? = null
                if (mPays.value != null) {
                    for (pay in mPays.value!!) {
                        val reList = pay.clone()
                        if (pay.card_no != null && pay.vip_id != 0 && pay.vip_id == mMaster.vip_id) {
                            vipNo = pay.card_no
                        }
                        // Type-4 rows are tied to the master's member so the merge below and the
                        // member upload see the same vip_id.
                        if (mMaster.vip_id != 0 && reList.pay_type == 4) {
                            reList.vip_id = mMaster.vip_id
                        }
                        reList.id = null
                        reList.sheet_no = newSheetNo
                        reList.pay_amt = -reList.pay_amt
                        reList.fact_amt = -reList.fact_amt
                        reList.trade_type = 4
                        reList.pay_time = System.currentTimeMillis().toString()
                        reList.sys_date = System.currentTimeMillis().toString()
                        reList.sheet_sort = index++
                        payList.add(reList)
                    }
                }


                //合并金卡支付为一条，放到列表末尾
                if (vipNo != null) {
                    // Example: type-4 rows of -30.0 and -20.0 become one row of -50.0, carrying
                    // vipNo, moved to the end of the list; fact_amt is set equal to the merged
                    // pay_amt.
                    var first = true
                    var fistPay = pos_pay()
                    val etxPay = payList.iterator()
                    while (etxPay.hasNext()) {
                        val pay = etxPay.next()
                        if (pay.pay_type == 4) {
                            if (first) {
                                pay.card_no = vipNo
                                fistPay = pay
                                first = false
                            } else {
                                fistPay.pay_amt = fistPay.pay_amt + pay.pay_amt
                                fistPay.fact_amt = fistPay.pay_amt
                            }
                            etxPay.remove()
                        }
                    }
                    payList.add(fistPay)
                }
                mMaster.paylist = payList
            }


            // Non-member sales go through onNormalPosGiftPay; a null reply or a result other than
            // 0 shows the note, calls function and stops before anything is saved.
            if (mMaster.vip_id == 0) {
                val normalMaster = ArrayList<pos_master>()
                normalMaster.add(mMaster)
                val normalUpData = upData(normalMaster)
                val result = HttpUtil.onNormalPosGiftPay(normalUpData)//无金卡业务
                if (result == null || result?.result != 0) {
                    MyToast.showInfo(result?.resultNote.toString())
                    function()
                    return@launchOnUITryCatch
                } else {
                    AbnormalManager.setDetailData(
                        AbnormalEnum.ItemReturn,
                        tempVip,
                        mMaster.salelist
                    )


                    // Return detail rows and the return master are saved only after the server
                    // accepted the upload.
                    DaoUtils.getPosDetailRetManager().insertDetailRets(mMaster.sheetretinfo)//处理退货明细
                    SaleOperatingUtil.saveUpPosData(mMaster)
                    MyLog.i("服务上传销售数据成功" + Gson().toJson(result))
                    for (index in normalMaster.indices) {
                        val sNo = normalMaster.get(index).sheet_no
                        DaoUtils.getmPosMasterManager().changeSheetNo(sNo)
                    }

                    // Full return refunds any third-party pay; partial return does so only when
                    // the sale used one third-party method. success is then raised from the refund
                    // callback, not from the block at the end.
                    if (type == Constant.TYPE_RETURN_ALL) {
                        threedPayRefund(
                            checkNet, thirdPay, oldSheetNo, {
                                val returnData = ReturnData()
                                returnData.newFlowNo = newSheetNo
                                returnData.master = mMaster
                                returnData.vip = tempVip
                                success(returnData)
                            }, function, type, context
                        )
                    } else {
                        if (whetherOneThirdPay()) {
                            threedPayRefund(
                                checkNet, thirdPay, oldSheetNo, {
                                    val returnData = ReturnData()
                                    returnData.newFlowNo = newSheetNo
                                    returnData.master = mMaster
                                    returnData.vip = tempVip
                                    success(returnData)
                                }, function, type, context
                            )
                        }
                    }
                }

            } else {//有金卡业务
                // Member sales upload through onVipPosGiftPay; the first result's points,
                // balances, name, number and phone fill tempVip, which is later passed into
                // ReturnData.
                var bean = HttpUtil.onVipPosGiftPay(mMaster!!)
                if (bean != null && bean!!.result == 0) {
                    if (!CheckUtil.isEmpty(bean!!.data as MutableList<VipPosGiftPayResult>?)) {
                        val vipPosGiftPayResults = bean!!.data as MutableList<VipPosGiftPayResult>
                        val posGiftPayResult = vipPosGiftPayResults[0]
                        tempVip = vip_info()
                        tempVip!!.vip_integral = posGiftPayResult.vip_integral
                        tempVip!!.spare_amt = posGiftPayResult.spare_amt
                        tempVip!!.give_amt = posGiftPayResult.give_amt
                        tempVip!!.vip_name = posGiftPayResult.vip_name
                        tempVip!!.vip_no = posGiftPayResult.vip_no
                        tempVip!!.phone = posGiftPayResult.phone
                    }
                    AbnormalManager.setDetailData(
                        AbnormalEnum.ItemReturn,
                        tempVip,
                        mMaster.salelist
                    )


                    DaoUtils.getPosDetailRetManager().insertDetailRets(mMaster.sheetretinfo)
                    //处理退货明细
                    mMaster.up = true//订单已上传
                    SaleOperatingUtil.saveUpPosData(mMaster)//更新订单

                    if (type == Constant.TYPE_RETURN_ALL) {
                        threedPayRefund(
                            checkNet, thirdPay, oldSheetNo, {
                                val returnData = ReturnData()
                                returnData.newFlowNo = newSheetNo
                                returnData.master = mMaster
                                returnData.vip = tempVip
                                success(returnData)
                            }, function, type, context
                        )
                    } else {
                        if (whetherOneThirdPay()) {
                            threedPayRefund(
                                checkNet, thirdPay, oldSheetNo, {
                                    val returnData = ReturnData()
                                    returnData.newFlowNo = newSheetNo
                                    returnData.master = mMaster
                                    returnData.vip = tempVip
                                    success(returnData)
                                }, function, type, context
                            )
                        }
                    }
                } else {
                    MyToast.showInfo(bean?.resultNote.toString())
                    function()
                    return@launchOnUITryCatch
                }

            }


            // These are exactly the cases where no third-party refund was started above, so
            // success is raised here instead. The failure branches return earlier and never reach
            // it.
            if ((type == Constant.TYPE_RETURN_SECTION && !whetherOneThirdPay()) || (type == Constant.TYPE_RETURN_ALL && thirdPay == null)) {
                val returnData = ReturnData()
                returnData.newFlowNo = newSheetNo
                returnData.master = mMaster
                returnData.vip = tempVip
                success(returnData)

            }
        }, { function() }, {})
    }


    /**
     * 三方退款
     */
    private fun threedPayRefund(
        checkNet: Boolean,
        thirdPay: pos_pay?,
        oldSheetNo: String?,
        success: () -> Unit,
        function: () -> Unit,
        type: Int,
        context: Context
    ) {
        // A null thirdPay makes this a no-op and neither callback runs. Types 6, 51, 12 and 7
        // report success at once without any refund call; unknown types go to otherPayRefund.
        if (thirdPay != null) {
            when (thirdPay!!.pay_type) {

                6, 51,
                12, 7
                -> {//无需在此退款，直接视为成功
                    success()
                }
                101 -> {//联迪银联
                    lianDiPayRefund(thirdPay!!, success, function, type, context)
                }
                3 -> {//支付宝当面付
                    // success is reported before the pay is handed to the UI through aliFacePay.
                    success()
                    alipayFaceRefund(thirdPay!!)
                }
                1 -> {//威支付
                    vPayRefund(checkNet, thirdPay!!, oldSheetNo, success, function, type)
                }

                103 -> {//京东支付
                    jDPayRefund(thirdPay!!, success, function, type)
                }
                else -> {
                    otherPayRefund(checkNet, thirdPay!!, success, function, type)
                }
            }

        }
    }

    //支付宝当面付退款
    private fun alipayFaceRefund(thirdPay: pos_pay) {
        aliFacePay.value = thirdPay
        // Hides the progress indicator, since no callback follows from this branch.
        loadingHide?.invoke()
    }

    /**
     * 联迪银联退款
     */
    private fun lianDiPayRefund(
        posPay: pos_pay,
        success: () -> Unit,
        function: () -> Unit,
        type: Int,
        context: Context
    ) {
        // Full return refunds the original pay amount; partial return refunds mAmt. Either is
        // passed with factor 100 to MyDataConvert.doubleToInt before going to the cashier.
        val returnAmt =
            if (type == Constant.TYPE_RETURN_ALL) MyDataConvert.doubleToInt(posPay!!.pay_amt, 100) else MyDataConvert.doubleToInt(mAmt, 100)
        val cashierUtil = CashierUtil(context)
        cashierUtil.cashierReturn(
            returnAmt.toString() + "", "",
            posPay!!.getOrderpay_no(), posPay!!.getOther_no()
        ) { aBoolean ->
            MyLog.v("联迪支付退款结果： $aBoolean")
            // The cashier callback's boolean alone chooses between success and function.
            if (aBoolean) {
                MyLog.i("联迪退款返回结果：退款成功")
                MyToast.showError("退款成功")
                success()
            } else {
                MyLog.i("联迪退款返回结果：退款失败")
                MyToast.showError("退款失败")
                function()
            }
        }
    }

    /**
     * 其他第三方支付退款
     */
    private fun otherPayRefund(
        checkNet: Boolean,
        posPay: pos_pay,
        success: () -> Unit, function: () -> Unit, type: Int
    ) {

        // Builds a refund request for the integrated payment manager: the pay's orderpay_no and
        // other_no identify the original trade, and the amount follows the same full-or-partial
        // rule as lianDiPayRefund.
        val returnAmt =
            if (type == Constant.TYPE_RETURN_ALL) MyDataConvert.doubleToInt(posPay!!.pay_amt, 100) else MyDataConvert.doubleToInt(mAmt, 100)
        val normalPayInfo = ReturnPayInfo()
        val BWNo = Parameters.getBwNo()
        val PW = Parameters.getPw()
        normalPayInfo.action = "refund"
        normalPayInfo.tpc_no = posPay.orderpay_no
        normalPayInfo.cust_no = Parameters.SoftId.toString()
        normalPayInfo.order_no = posPay.other_no
        normalPayInfo.pay_amt = returnAmt.toString()
        // By now setMaster has replaced mMaster.sheet_no with the new return sheet number, so the
        // refund number is the return sheet, not the original sale.
        normalPayInfo.refund_no = mMaster.sheet_no
        normalPayInfo.refund_amt = returnAmt.toString()
        normalPayInfo.bw_no = BWNo
        normalPayInfo.jh_no = Parameters.getJH()
        normalPayInfo.bw_apikey = PW
        normalPayInfo.branch_no = Parameters.BranchNo
        normalPayInfo.oper_id = Parameters.OperId
        normalPayInfo.branch_name = Parameters.BranchName


        val returnPayListener: OnReturnPayListener = object : OnReturnPayListener {
            override fun onSuccess(result: String?) {
                MyLog.i("三方支付返回结果：退款成功")
                MyToast.showError("退款成功")
                success()
            }

            override fun onFail(result: String?) {
                MyLog.i("三方支付返回结果：退款失败")
                MyToast.showError("退款失败")
                function()
            }
        }
        // The listener maps onSuccess to success and onFail to function; the result strings are
        // not read.
        GrationPayManager.getInstance().returnPayInfo(normalPayInfo, returnPayListener)
    }

    /**
     * 京东支付
     */
    private fun jDPayRefund(
        posPay: pos_pay,
        success: () -> Unit, function: () -> Unit, type: Int
    ) {
        val payNo = posPay!!.getOrderpay_no()
        // Unlike the other refunds this amount stays a decimal and is sent as text from
        // MyDataConvert.doubleToString.
        val returnAmt = if (type == Constant.TYPE_RETURN_ALL) posPay.getPay_amt() else mAmt
        val otherNo = posPay.getOther_no()

        val returnAmount = MyDataConvert.doubleToString(returnAmt)
        JDPayManager.refundPart(
            payNo,
            otherNo,
            returnAmount,
            object : MyCallback {
                override fun onFailure(s: String) {
                    MyToast.showError("退款失败")
                    function()
                }

                override fun onSucceed(s: String, s1: String) {
                    MyToast.showError("退款成功")
                    success()
                }
            }
        )
    }

    /**
     * 威支付退款
     */
    private fun vPayRefund(
        checkNet: Boolean,
        posPay: pos_pay,
        oldSheetNo: String?,
        success: () -> Unit,
        function: () -> Unit,
        type: Int
    ) {
        MyLog.i("威支付单号威支付单号：" + posPay.getOrderpay_no())
        val returnAmt =
            if (type == Constant.TYPE_RETURN_ALL) MyDataConvert.doubleToInt(posPay!!.pay_amt, 100) else MyDataConvert.doubleToInt(mAmt, 100)

        MyLog.i("威支付退款金额：$returnAmt")
        // Amount uses the same full-or-partial rule and factor 100; on failure the message is also
        // posted to showWaringDialog before function runs.
        VPayInfoUtil.onRefund(returnAmt, posPay.orderpay_no, posPay.other_no, object : MyCallback {
            override fun onFailure(msg: String) {
                MyLog.i("威支付失败返回结果：$msg")
                MyToast.showError("威支付退款失败：$msg")
                showWaringDialog.value = msg
                function()
            }

            override fun onSucceed(msg: String, tradeNo: String) {
                MyLog.i("威支付成功返回结果：$msg")
                MyToast.showError("威支付退款成功")
                success()
            }
        })
    }

    /**
     * Also tells RefundManager2 to release its resources when the view model is destroyed.
     */
    override fun destroy() {
        super.destroy()
        RefundManager2.getInstance().onDestroy()
    }

    /**
     * 三方支付方式
     * @return
     */
    private fun getThirdPays(): MutableList<pos_pay> {
        // Collects the pays that are not type 0, 4, 8 or 9. Example: [type 3, type 51] becomes
        // [type 3]; [type 51] alone is kept.
        val retList = ArrayList<pos_pay>()
        if (!CheckUtil.isEmpty(mPays.value)) {
            for (p in mPays.value!!) {
                if ((0 == p.pay_type)
                    || (4 == p.pay_type)
                    || (8 == p.pay_type) ||
                    (9 == p.pay_type)
                ) {
                } else {
                    retList.add(p)
                }
            }
        }

        if (retList.size > 1) {
            val iterator = retList.iterator()
            while (iterator.hasNext()) {
                val pay = iterator.next()
                if (pay.pay_type == 51) {
                    iterator.remove();
                }
            }
        }
        return retList
    }

    /**
     * 获取金卡支付（可能存在多次金卡支付）
     * @param vipId 会员账户 vipid
     * @return 金卡支付列表（可能为空）
     */
    private fun getVipPays(vipId: Int): MutableList<pos_pay> {
        // Returns every type-4 pay, with each one matching vipId inserted at the front so callers
        // taking index 0 get the member's own card.
        val retList = ArrayList<pos_pay>()
        if (!CheckUtil.isEmpty(mPays.value)) {
            for (p in mPays.value!!) {
                if (4 == p.pay_type) {
                    if (p.vip_id == vipId) {
                        retList.add(0, p)
                    } else {
                        retList.add(p)
                    }
                }
            }
        }
        return retList
    }


    /**
     * 获取现金支付（可能存在多次现金支付，需合并）
     * @return 现金支付（合并）
     */

    private fun getCashPay(): pos_pay {
        // Builds one cash pay row whose pay_amt and fact_amt are the sums of all type-0 pays.
        // Example: cash pays of 10.0 and 5.5 give 15.5; with no cash pays both stay at the
        // default.
        val cashPay = pos_pay()
        cashPay.softid = Parameters.SoftId
        cashPay.sheet_sort = 0
        cashPay.trade_type = 4
        // pay_id is filled only when a system pay record for type 0 is found.
        val info = DaoUtils.getBiPayInfoManager()
            .queryByPayTypeSys(0)
        if (info != null) {
            cashPay.pay_id = info.getPay_id()

        }
        cashPay.pay_type = 0
        cashPay.coin_id = 1
        cashPay.coin_rate = 1.0
        cashPay.pay_time = System.currentTimeMillis().toString()
        cashPay.sys_date = System.currentTimeMillis().toString()
        cashPay.paysour_type = 0
        cashPay.pay_name = "现金"
        if (!CheckUtil.isEmpty(mPays.value)) {
            for (p in mPays.value!!) {
                if (p.pay_type == 0) {
                    cashPay.pay_amt = cashPay.pay_amt + p.pay_amt
                    cashPay.fact_amt = cashPay.fact_amt + p.fact_amt
                }
            }
        }

        return cashPay
    }


    /**
     * True only when there is exactly one pay and its type is neither 0 nor 4.
     */
    private fun isOneThirdPay(): Boolean {
        if (mPays.value != null) {
            if (mPays.value?.size == 1) {
                if ((mPays.value ?: mutableListOf())[0].pay_type != 0
                    && 4 != (mPays.value ?: mutableListOf())[0].pay_type
                ) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 无网自主退款
     * @param checkNet
     * @param oldSheetNo
     * @param success
     * @param function
     */
    fun nativeRefund(
        checkNet: Boolean, oldSheetNo: String?,
        success: (data: ReturnData) -> Unit,
        function: () -> Unit
    ) {

        // Runs only when checkNet is false. The non-member sale is saved locally and handed to
        // UpDataEventBus; the member sale still needs onVipPosGiftPay to succeed.
        if (checkNet) return
        launchOnUITryCatch({
            val newSheetNo = if (mMaster.sale_type == 1) mMaster.sheet_no else SheetNoManager.getInstance().createSheetNo()//生成新订单号
            if (mMaster.sale_type != 1) addSheetRetInfo(newSheetNo)
            // No type is passed, so setMaster uses its default full-return handling of ml_amt,
            // while the master totals follow isAllReturn from the last onReturn call.
            setMaster(oldSheetNo, newSheetNo)
            var tempVip: vip_info? = null
            if (mMaster.vip_id == 0) {
                AbnormalManager.setDetailData(
                    AbnormalEnum.ItemReturn,
                    tempVip,
                    mMaster.salelist
                )
                DaoUtils.getPosDetailRetManager().insertDetailRets(mMaster.sheetretinfo)//处理退货明细
                SaleOperatingUtil.saveUpPosData(mMaster)//更新订单
                val normalMaster = ArrayList<pos_master>()
                normalMaster.add(mMaster)
                Event.UpDataEventBus.getInstance(normalMaster)
            } else {//有金卡业务
                val bean = HttpUtil.onVipPosGiftPay(mMaster!!)
                if (bean != null && bean!!.result == 0) {
                    if (!CheckUtil.isEmpty(bean!!.data as MutableList<VipPosGiftPayResult>?)) {
                        val vipPosGiftPayResults = bean.data as MutableList<VipPosGiftPayResult>
                        val posGiftPayResult = vipPosGiftPayResults[0]
                        tempVip = vip_info()
                        tempVip.vip_integral = posGiftPayResult.vip_integral
                        tempVip.spare_amt = posGiftPayResult.spare_amt
                        tempVip.give_amt = posGiftPayResult.give_amt
                    }
                    AbnormalManager.setDetailData(
                        AbnormalEnum.ItemReturn,
                        tempVip, mMaster.salelist
                    )
                    DaoUtils.getPosDetailRetManager().insertDetailRets(mMaster.sheetretinfo)//处理退货明细

                    mMaster.up = true//订单已上传
                    SaleOperatingUtil.saveUpPosData(mMaster)//更新订单
                } else {
                    // A failed member call stops the refund as handleReturn does: nothing is
                    // saved and success is not called.
                    MyToast.showInfo(bean?.resultNote.toString())
                    function()
                    return@launchOnUITryCatch
                }
            }

            val returnData = ReturnData()
            returnData.newFlowNo = newSheetNo
            returnData.master = mMaster
            returnData.vip = tempVip
            success(returnData)
        }, {}, { function() })
    }

    /**
     * 为退货数据指定参数
     * @param oldSheetNo 原单号
     * @param newSheetNo 新单号
     * @param type 退货方式，1为部分退货
     */
    private fun setMaster(oldSheetNo: String?, newSheetNo: String, type: Int? = Constant.TYPE_RETURN_ALL) {
        // Turns mMaster into the return sheet: new number, link to the original, operator, deal
        // number and time, then negated checked rows, prorated member points and totals. A master
        // with sale_type 1 is left unchanged.
        if (mMaster.sale_type == 1) {
            //说明是退货主单
            return
        }
        mMaster.id = null
        mMaster.org_type = Constant.SALE_ORG_TYPE_RETURN
        mMaster.sheet_no = newSheetNo
        mMaster.org_no = oldSheetNo
        mMaster.srSheetNo = oldSheetNo
        mMaster.isUp = false
        val sysDeal = DaoUtils.getmSysDealManager().sysDeal
        mMaster.deal_no = sysDeal.deal_no
        mMaster.oper_date =
            TimeUtil.date2Stamp(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"), 0)
        mMaster.isSalesReturn = 0
        mMaster.oper_id = Parameters.OperId
        mMaster.sale_type = 1 //0-销售类型，1-退货类型
        // Full return negates ml_amt; partial return sets it to 0.0.
        if (type != Constant.TYPE_RETURN_SECTION) {
            mMaster.ml_amt = 0 - mMaster.ml_amt
        } else {
            mMaster.ml_amt = 0.0
        }

        //销售金卡积分和金卡变化消费
        var masterVipChangeVar = 0.0
        // vipInvalChange prorates points over rows returned earlier; masterVipChangeVar sums the
        // points taken back by this return.
        var vipInvalChange = 0.0
        var addAmt = 0.0
        var allAmt = 0.0
        val posDetails = ArrayList<pos_detail>()
        val newDetails = ArrayList<cy_posdetail>()//退货创异明细
        if (details.value != null) {
            for (pd in details.value!!) {
                // Runs for every row, checked or not. Example: vip_integral 9, ret_sale_qty 1,
                // org_sale_qty 4 adds 3.0.
                vipInvalChange += pd.vip_integral * pd.ret_sale_qty / (pd.org_sale_qty - pd.ret_sale_qty)
                if (pd.isChecked) {
                    if (pd.item_type == 5) {
                        // Rows with item_type 5 also copy their matching cy_posdetail into the new
                        // sheet, keeping the old sheet number in cook_memo.
                        val cyDetail = DaoUtils.getCyPosDetailManager().queryBySheetNOAndItemIdAndSort(
                            pd.sheet_no,
                            pd.item_id,
                            pd.sheet_sort
                        )
                        if (cyDetail != null) {
                            cyDetail.id = null
                            // Example: add_amt 6.0 for a row returning 2 of 3 gives -4.0.
                            cyDetail.add_amt =
                                -(cyDetail.add_amt * pd.sale_qty / (pd.org_sale_qty - pd.ret_sale_qty))
                            cyDetail.cook_memo = cyDetail.sheet_no
                            cyDetail.sheet_no = newSheetNo
                            cyDetail.urge_time = System.currentTimeMillis()
                            cyDetail.sheet_sort = pd.sheet_sort
                            newDetails.add(cyDetail)
                        }
                    }
                    pd.id = null
                    pd.sheet_no = newSheetNo
                    allAmt += pd.org_amt
                    // From here sale_qty is negative, so the later prorations produce negative
                    // shares. Example: add_amt 6.0, sale_qty -2, org_sale_qty 3, ret_sale_qty 0
                    // give add_amt -4.0.
                    pd.sale_qty = -pd.sale_qty//退货数量取负
                    pd.real_amt = -pd.real_amt//实际销售总额
                    pd.org_amt = -pd.org_amt
                    // With both amounts already negated this adds real_amt minus org_amt of the
                    // original row.
                    disCountAmt += (pd.org_amt - pd.real_amt)
                    pd.add_amt = pd.add_amt * pd.sale_qty / (pd.org_sale_qty - pd.ret_sale_qty).toDouble()
                    // addAmt sums every checked row's prorated add_amt. The partial-return totals
                    // at 808 and 810 use it.
                    addAmt += pd.add_amt

                    pd.tot_qty = pd.sale_qty * pd.unit_factor
                    // Example: vip_integral 9, sale_qty -2, org_sale_qty 3, ret_sale_qty 0 give
                    // -6.0 for the row.
                    val rowVipChange = pd.vip_integral * pd.sale_qty / (pd.org_sale_qty - pd.ret_sale_qty)
                    masterVipChangeVar += rowVipChange
                    // Each row gets its own share; masterVipChangeVar carries the sum.
                    pd.vip_integral = rowVipChange
                    posDetails.add(pd)
                }
            }
        }
        // Keeps the member's points from going below zero. Example: master vip_integral 10,
        // vipInvalChange 0 and a change of -15 sum to -5, so the change is capped at -10; when the
        // points are already zero or negative the change becomes 0.
        if (!(mMaster.vip_integral + vipInvalChange + masterVipChangeVar >= 0)) {//退款后仍然是负数再处理
            if (mMaster.vip_integral + vipInvalChange > 0) {
                masterVipChangeVar = -(mMaster.vip_integral + vipInvalChange)//积分是正数  剩下的部分是负数  自动清零
            } else {

                //积分是负数  传0  不用处理
                masterVipChangeVar = 0.0
            }
        }
        mMaster.vip_integral = masterVipChangeVar
        mMaster.salelist = posDetails//退货的详单
        mMaster.cydetail = newDetails
        // Full return negates the master totals; partial return rebuilds them from mAmt, the
        // prorated add-on sum and the summed org_amt of the checked rows.
        if (isAllReturn) {
            mMaster.real_amt =
                -mMaster.real_amt//实际销售总额
            mMaster.org_amt = -mMaster.org_amt//原始销售总额
            mMaster.add_amt = -mMaster.add_amt //创异金额
        } else {
            mMaster.real_amt = -mAmt - addAmt//实际销售总额
            mMaster.org_amt = -allAmt//原始销售总额
            mMaster.add_amt = addAmt //创异金额
        }

        // Needs posDetails with the new sheet number already set; extras are matched by sheet_sort
        // against the original sheet.
        mMaster.salemorelist = getSaleMoreList(posDetails, oldSheetNo, newSheetNo)//退货的加料
        mMaster.custlist
        mMaster.discount_amt = disCountAmt

        // Reset so the next call to setMaster starts its discount sum from zero.
        disCountAmt = 0.0


    }

    /**
     * 获取退货加料列表
     * @param details 退货列表
     * @param oldSheetNo 原始单号
     * @param newSheetNo 新单号
     */
    private fun getSaleMoreList(details: MutableList<pos_detail>, oldSheetNo: String?, newSheetNo: String)
            : MutableList<pos_detail_more> {
        // An empty or missing extras list on the original sheet gives an empty list. Otherwise,
        // for each row with spec_type 11, every stored extra with the same sheet_sort is moved to
        // the new sheet with its qty negated.
        val orgMoreLists = DaoUtils.getMoreManager().queryBySheetNo(oldSheetNo)
        if (CheckUtil.isEmpty(orgMoreLists)) return ArrayList()
        val saleMoreLists = ArrayList<pos_detail_more>()
        for (detail in details) {
            if (detail.spec_type == 11) {
                for (more in orgMoreLists) {
                    if (detail.sheet_sort == more.sheet_sort) {
                        more.id = null
                        more.sheet_no = newSheetNo
                        more.qty = -more.qty
                        saleMoreLists.add(more)
                    }
                }
            }
        }
        return saleMoreLists
    }


    /**
     * 设置明细的勾选状态和退货方式，并记录可退数量
     * @param b             是否部分退货
     * @param noReturnLists 销售详单数据集
     */
    private fun setChildCheckBox(b: Boolean, noReturnLists: MutableList<pos_detail>) {
        // b true means partial return: rows start unchecked and flagged returnSetion. org_sale_qty
        // records the quantity still returnable, which add() uses as its cap.
        for (pd in noReturnLists) {
            pd.isChecked = !b
            pd.returnSetion = b
            pd.org_sale_qty = pd.sale_qty
        }
        details.value = noReturnLists
    }

    /**
     * Rows with nothing left to return are always unchecked regardless of isCheck.
     */
    fun checkAll(isCheck: Boolean) {
        if (details.value != null) {
            for (pd in details.value!!) {
                if (pd.sale_qty <= 0) {
                    pd.isChecked = false
                } else {
                    pd.isChecked = isCheck
                }
            }
        }
        // Reassigning the same list notifies observers after the in-place edits.
        details.value = details.value
    }

    /**
     * Toggles one row unless it has no quantity left, in which case a warning is shown and the row
     * is left as it is.
     */
    fun checkOne(pos: Int) {
        if ((details.value ?: mutableListOf()).get(pos).sale_qty <= 0) {
            MyToast.showWarning("没有可退数量！")

        } else {
            (details.value ?: mutableListOf()).get(pos).isChecked =
                !(details.value ?: mutableListOf()).get(pos).isChecked
            details.value = details.value
        }


    }

    fun getTotal(): String {
        // cyDetails is queried by the first row's sheet number but not used in the sum below.
        val aboutDetail = getDetailCheck()
        val firstDetail = details.value?.firstOrNull()
        val cyDetails =
            if (firstDetail != null && firstDetail.sheet_no != null) DaoUtils.getCyPosDetailManager()
                .queryBySheetNo(firstDetail.sheet_no) else null

        var totalNum = 0.0
        // mAmt is rebuilt from zero on each call, so it always reflects the current checked rows.
        mAmt = 0.0
        if (!CheckUtil.isEmpty(aboutDetail)) {
            for (p in aboutDetail!!) {
                // Each row adds real_amt plus its prorated add-on. Example: real_amt 20.0, add_amt
                // 3.0, sale_qty 2, org_sale_qty 3, ret_sale_qty 0 add 22.0.
                mAmt += p.real_amt + p.add_amt * p.sale_qty / (p.org_sale_qty - p.ret_sale_qty)
                totalNum += p.sale_qty
            }
        }


        return StringBuilder().append("退款金额：￥").append(MyDataConvert.DoubleToDouble2(mAmt)).append("    商品个数：x")
            .append(MyDataConvert.doubleToString(totalNum, 3)).toString()
    }

    /**
     * Returns the checked rows in their display order; addSheetRetInfo and setMaster apply the
     * same filter directly.
     */
    private fun getDetailCheck(): MutableList<pos_detail> {
        val checkLists = ArrayList<pos_detail>()
        if (details.value != null) {
            for (pd in details.value!!) {
                if (pd.isChecked) {
                    checkLists.add(pd)
                }
            }
        }
        return checkLists
    }

    /**
     * 点击更改减按钮
     * @param pos
     */
    fun less(pos: Int) {
        val pd = (details.value ?: mutableListOf())[pos]
        // The check truncates the quantity, so a remaining 0.5 already counts as nothing left.
        if (pd.sale_qty.toInt() <= 0) {
            MyToast.showWarning("不能再减了")
        } else {
            // Quantity changes are refused for item_type 1, which the warning text calls weighed
            // goods.
            if (pd.item_type == 1) {
                MyToast.showWarning("称重商品不支持更改退货数量")
            } else {
                // Lowers the quantity by one and reprices real_amt and org_amt from the unit
                // prices. Example: real_prc 5.0 and sale_qty 3 become 2 and 10.0.
                pd.sale_qty = pd.sale_qty + -1
                pd.real_amt = pd.real_prc * pd.sale_qty
                pd.org_amt = pd.org_prc * pd.sale_qty
                details.value = details.value
            }
        }
    }

    /**
     * 点击加按钮
     * @param pos
     */
    fun add(pos: Int) {
        // Raises the quantity by one up to org_sale_qty, which setChildCheckBox recorded; the cap
        // uses exact equality, and amounts are repriced as in less().
        if ((details.value ?: mutableListOf())[pos].item_type == 1) {
            MyToast.showWarning("称重商品不支持更改退货数量")
            return
        }
        if ((details.value ?: mutableListOf())[pos].sale_qty == (details.value ?: mutableListOf())[pos].org_sale_qty) {
            MyToast.showWarning("不能再加了")
        } else {
            (details.value ?: mutableListOf())[pos].sale_qty++
            (details.value ?: mutableListOf())[pos].real_amt =
                (details.value ?: mutableListOf())[pos].real_prc * (details.value ?: mutableListOf())[pos].sale_qty
            (details.value ?: mutableListOf())[pos].org_amt =
                (details.value ?: mutableListOf())[pos].org_prc * (details.value ?: mutableListOf())[pos].sale_qty
            details.value = details.value
        }
    }

    /**
     * 创建现金退货支付方式
     * @return
     */
    fun createRturnCash(): pos_pay {
        // Builds an empty cash pay row; callers fill sheet_no and the negative amounts. pay_id is
        // set only when a type-0 pay record exists.
        val cashPay = pos_pay()
        cashPay.softid = Parameters.SoftId
        cashPay.sheet_sort = 1
        cashPay.trade_type = 4
        val info =
            DaoUtils.getBiPayInfoManager().queryByPayType(0)
        if (info != null) {
            cashPay.pay_id = info.getPay_id()

        }
        cashPay.pay_type = 0
        cashPay.coin_id = 1
        cashPay.coin_rate = 1.0
        cashPay.pay_time = System.currentTimeMillis().toString()
        cashPay.sys_date = System.currentTimeMillis().toString()
        cashPay.paysour_type = 0
        cashPay.pay_name = "现金"
        return cashPay
    }

    /**
     * 创建金卡支付方式
     * @return
     */
    fun createRturnVip(): pos_pay {
        //金卡
        val vipPay = pos_pay()
        // Same shape as createRturnCash for type 4; the partial-return path adds the card number,
        // member id and -mAmt.
        vipPay.softid = Parameters.SoftId
        vipPay.sheet_sort = 1
        vipPay.trade_type = 4
        val info =
            DaoUtils.getBiPayInfoManager().queryByPayType(4)
        if (info != null) {
            vipPay.pay_id = info.getPay_id()

        }
        vipPay.pay_type = 4
        vipPay.coin_id = 1
        vipPay.coin_rate = 1.0
        vipPay.pay_time = System.currentTimeMillis().toString()
        vipPay.sys_date = System.currentTimeMillis().toString()
        vipPay.paysour_type = 0
        vipPay.pay_name = "金卡支付"
        return vipPay
    }

    /**
     * 创建退货数据
     */
    private fun addSheetRetInfo(newSheetNo: String) {
        // Builds one return detail per checked row, numbered from 1, pointing back to the row's
        // original sheet and sort, with quantities negated from their current positive values.
        mSheetRetInfo = ArrayList()
        var sort = 1
        if (details.value != null) {
            for (pd in details.value!!) {
                if (pd.isChecked) {
                    val detailRet = pos_detail_ret(
                        null, Parameters.SoftId, newSheetNo,
                        sort++, pd.sheet_no, pd.sheet_sort,
                        pd.item_id, pd.unit_id, pd.unit_factor.toString(),
                        (-pd.sale_qty).toString(), (-pd.tot_qty).toString(), pd.org_prc.toString(), pd.real_amt.toString()
                    )
                    mSheetRetInfo.add(detailRet)
                }
            }
        }
        // setMaster later replaces details' rows, but this list keeps the values captured here;
        // handleReturn and nativeRefund insert it after a successful upload or save.
        mMaster.sheetretinfo = mSheetRetInfo
    }

    /**
     * 获取退货语音
     * @param data ReturnData
     */
    fun getVoiceMsg(data: ReturnData?): String {
        // Builds the spoken result from the return master's pays: each non-cash pay is named with
        // its amount, and all cash pays are summed into one phrase at the end.
        val result = StringBuffer()
        result.append("退款成功")
        val returnMaster = data?.master
        val paylist = returnMaster?.paylist
        var realAmt = 0.0
        if (data != null && null != paylist) {
            for (pay in paylist!!) {
                var name = pay.pay_name ?: ""

                // Names longer than three characters lose their last two. Example: a
                // four-character card name keeps two, and a fact_amt of -50.0 is read as 50.0.
                if (name.length > 3) {
                    name = name.substring(0, name.length - 2)
                }
                // Cash is matched by the exact pay_name, not by pay_type.
                if (pay.pay_name == "现金") {
                    realAmt += pay.fact_amt
                } else {
                    result.append(name)
                    result.append("退款").append(",")
                    result.append(-pay.fact_amt).append("圆")
                }
            }
        }
        // A zero cash sum, including no cash pays at all, adds no cash phrase.
        if (0.0 != realAmt) {
            result.append("现金").append("退款").append(",")
            result.append(MyDataConvert.DoubleToDouble2(-realAmt)).append("圆")
        }
        return result.toString()
    }

    /**
     * 获取创异明细
     * @param posDetails
     * @param item 销售明细
     * @return 创异的金额
     */
    private fun getCyPosDetail(posDetails: MutableList<cy_posdetail>, item: pos_detail?): Double {
        // Returns the item's real_amt plus the prorated add_amt of each cy row with the same
        // item_id and sheet_sort; a null item gives 0.0.
        var realAmt = item?.real_amt ?: 0.0
        for (detail in posDetails) {
            if (item != null) {
                if (detail.item_id == item.item_id && detail.sheet_sort == item.sheet_sort) {
                    realAmt += detail.add_amt * item.sale_qty / item.org_sale_qty
                }
            }
        }

        return realAmt
    }

    /**
     * Starts threedPayRefund for each listed pay with an empty success callback, so only failures
     * reach function.
     */
    private fun payRefund(
        isCheck: Boolean,
        newSheetNo: String?,
        vipInfo: vip_info?,
        thirdPay: List<pos_pay>?,
        success: (data: ReturnData) -> Unit, function: () -> Unit, type: Int, oldSheetNo: String?, context: Context
    ) {
        thirdPay?.forEach {
            threedPayRefund(isCheck, it, oldSheetNo, {}, function, type, context)
        }

    }

    /**
     * 判断是否是一个第三方支付
     *
     */
    private fun whetherOneThirdPay(): Boolean {
        // count ends at 1 when every pay either has the first pay's type or is type 8, 9 or 51; a
        // different type sets 2 and stops the scan.
        var count = 0
        if (mPays.value != null) {
            val firstPayType = mPays.value!![0].pay_type
            for (pos_pay in mPays.value!!) {
                if (firstPayType != pos_pay.pay_type && pos_pay.pay_type != 9 && pos_pay.pay_type != 8 && pos_pay.pay_type != 51) {
                    count = 2
                    break
                } else {
                    count = 1
                }
            }
        }

        // Even then the shared type must be neither 0 nor 4. Example: [3, 8] gives true, [0] gives
        // false, [3, 101] gives false, and [51, 3] gives false because 3 differs from the first
        // type.
        if (count == 1) {
            if (mPays.value != null) {
                if ((mPays.value ?: mutableListOf())[0].pay_type != 0
                    && 4 != (mPays.value ?: mutableListOf())[0].pay_type
                ) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 撤销订单中支付类型为51的券
     * @param success
     * @param fail
     */
    fun backOutDyCoupon(success: () -> Unit, fail: () -> Unit) {
        // Without a coupon this returns and neither callback runs. With several type-51 pays, the
        // last one in paylist is the one backed out.
        if (!SaleOperatingUtil.judgeWhetherUseDyCoupon(mMaster.paylist)) {
            return
        }
        var dyPayInfo = pos_pay()
        mMaster.paylist.forEach {
            if (it.pay_type == 51) {
                dyPayInfo = it
            }
        }
        // The host id from SystemPropertyUtil becomes the terminal serial in the request.
        val vpayVersion = SystemPropertyUtil.getHostId(BaseApp.context)
        val couponsReqest = UseCouponsRequest()
        couponsReqest.setsBranchName(Parameters.BranchName)//门店名称
        couponsReqest.setsBranchNo(Parameters.BranchNo)
        couponsReqest.setsBwNo(Parameters.getBwNo())
        couponsReqest.setsBwApikey(Parameters.getPw())
        couponsReqest.jhNo = Parameters.getJH()
        couponsReqest.setsWayPay("27")
        couponsReqest.vpayVer = "001"
        couponsReqest.terminalSerial = vpayVersion
        couponsReqest.couponsType = "1"
        couponsReqest.certificate_id = dyPayInfo.orderpay_no
        couponsReqest.verify_id = dyPayInfo.other_no

        // A null reply or a nonzero result publishes the note to dyBackOutFailStr, drops the
        // coupon pay and its amount, and then calls fail.
        launchOnUITryCatch({
            val result = HttpUtil.backOutDyCoupon(couponsReqest)
            if (result != null && result.result == 0) {
                success()
            } else {
                dyBackOutFailStr.value = result?.resultNote.toString()
                setDyBackOutFailMasterAndPays()
                fail()
            }
        })

    }


    /**设置券撤销失败的单的金额和支付方式**/
    private fun setDyBackOutFailMasterAndPays() {
        // Removes every type-51 pay from mPays and republishes the list.
        val pays = mPays.value
        if (pays != null) {
            val it = pays.iterator()
            while (it.hasNext()) {
                val s = it.next()
                if (s.pay_type == 51) {
                    //不加入到list 此条脏数据废弃
                    mMaster.real_amt = mMaster.totalReal_amt - s.pay_amt //扣除该券的金额
                    // real_amt is recomputed from totalReal_amt on each removal, so with several
                    // coupons only the last one's amount ends up deducted.
                    it.remove()

                }
            }
            mPays.value = pays
        }
    }

    /**获取实际支付方式**/
    private fun getRealPays(): MutableList<pos_pay> {
        // Returns every pay except types 8 and 9, in their original order.
        val retList = ArrayList<pos_pay>()
        if (!CheckUtil.isEmpty(mPays.value)) {
            for (p in mPays.value!!) {
                if ((8 == p.pay_type) ||
                    (9 == p.pay_type)
                ) {
                } else {
                    retList.add(p)
                }
            }
        }
        return retList
    }

}
