/*
 * Drives a point-of-sale member top-up screen: it looks up members, loads top-up rules, coupons
 * and staff, submits top-ups and point refunds, and records a third-party payment followed by a
 * channel-specific refund. Each public method that takes a leading Boolean flag returns at once
 * when that flag is true. Otherwise it runs its work through launchOnUITryCatch and reports
 * through the caller's callbacks or the inherited loadingShow, loadingHide and errToast hooks.
 * State is shared across calls: checkRecharge reads vips and rechargeList, and addPosOtherPay
 * consumes and clears the sheet number from getVipRechargeSheetNo and the channel number from
 * setTcpNo.
 */
package com.lorrelin.vip.ui.viprecharge

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.ChannelUtils
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.hardware.manager.JDPayManager
import com.lorrelin.hardware.util.VPayInfoUtil
import com.lorrelin.integrationPayment.bean.ReturnPayInfo
import com.lorrelin.integrationPayment.interfaces.OnReturnPayListener
import com.lorrelin.integrationPayment.manager.GrationPayManager
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vip.data.AddPosOtherPayReq
import com.lorrelin.vip.data.GetCouponResult
import com.lorrelin.vip.data.GetPayInfo
import com.lorrelin.vip.data.GetRechargeDetail
import com.lorrelin.report.entity.GetUserResult
import com.lorrelin.vip.data.GetVipInfo
import com.lorrelin.vip.data.Recharge
import com.lorrelin.vip.data.RechargeDetail
import com.lorrelin.vip.data.VipInfo
import com.lorrelin.vip.data.VipRecharge
import com.lorrelin.vip.data.VipRechargeResult
import com.lorrelin.vip.data.VipRefundRecharge
import com.lorrelin.vip.data.VipRefundRechargeRep
import com.lorrelin.vip.http.HttpUtil
import com.lorrelin.vpaylib.returnedgoods.MyCallback
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VipRechargeViewModel : BaseViewModel() {
    /**
     * Created lazily by sdfFactory on first read, so the formatter is built only if some code uses
     * it.
     */
    internal val sdf: SimpleDateFormat by lazy { sdfFactory() }

    /**
     * Holds the filtered top-up rules. checkRecharge looks rules up here by full_id, and while
     * this is null every rule is treated as matching.
     */
    internal var rechargeList: MutableList<Recharge>? = null
    //卡券集合
    val couponData = MutableLiveData<MutableList<GetCouponResult>>()

    /**
     * Holds the members from the last successful getVipInfo. checkRecharge finds the member's
     * viptype_id here, so a member missing from this list fails any type-restricted rule.
     */
    private var vips = mutableListOf<VipInfo>()
    //充值支付方式
    var otherPayPayId: Int? = null
        /**
         * Readable everywhere, but only code in this module can assign it.
         */
        internal set
    //充值电子凭证号
    private var vipRechargeSheetNo: String? = null
    /** 支付渠道号 */
    private var tcpNo: String? = null

    fun setTcpNo(data: String?) {
        // Kept until addPosOtherPay succeeds; that method sends the value with its request and
        // then clears it.
        tcpNo = data
    }

    // 查询会员信息
    fun getVipInfo(
        checkNet: Boolean,
        data: GetVipInfo,
        success: (MutableList<VipInfo>) -> Unit
    ){
        // A true flag makes the call a no-op, and no callback or loading hook runs.
        if (checkNet){
            return
        }
        launchOnUITryCatch(
            {
                loadingShow?.invoke("查找会员信息中")
                val result = HttpUtil.getVipInfo(data)
                if (result?.result == 0) {
                    // Replacing vips here lets later checkRecharge calls test rules against these
                    // members. loadingHide below runs only if the request and the casts do not
                    // throw.
                    vips = result.data as MutableList<VipInfo>
                    success(result.data as MutableList<VipInfo>)
                } else {
                    MyToast.showError(result?.resultNote.toString())
                }
                loadingHide?.invoke()
            }
        )
    }

    /** 查询所有用户 */
    fun getAllUser(
        checkNet: Boolean,
        success: (MutableList<GetUserResult>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        err: (String) -> Unit,
    ){
        if (checkNet){
            return
        }
        launchOnUITryCatch(
            { getAllUserAction(loadingDialog, { success(it.toMutableList()) }, err) },
            { getAllUserError(it, err) },
            { getAllUserClose(closeDialog) }
        )
    }

    //充值列表
    fun getRechargeList(
        checkNet: Boolean,
        success: (MutableList<Recharge>) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        err: (String) -> Unit
    ){
        if (checkNet)
            return
        launchOnUITryCatch(
            rechargeListTry(loadingDialog,this, success, err),
            rechargeListCatch(err),
            rechargeListFinally(closeDialog))
    }

    /** 储值资料 */
    fun getRechargeDetail(
        checkNet: Boolean,
        data: GetRechargeDetail,
        success: (RechargeDetail) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        err: (String) -> Unit
    ){
        if (checkNet)
            return
        launchOnUITryCatch(
            { getRechargeDetailAction(loadingDialog, data, success, err) },
            { getRechargeDetailError(it, err) },
            { getRechargeDetailClose(closeDialog) })
    }


    //会员充值
    fun vipRecharge(
        checkNet: Boolean,
        payId: Int,
        data: VipRecharge,
        success: (VipRechargeResult) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        err: (String) -> Unit) {
        if (checkNet)
            return
        launchOnUITryCatch(
            vipRechargeTry(loadingDialog, data, this, payId, success, err),
            vipRechargeCatch(err),
            vipRechargeFinally(closeDialog)
        )
    }

    //会员退点充值
    fun vipRefundRecharge(
        checkNet: Boolean,
        payId: Int,
        data: VipRefundRecharge,
        success: (VipRefundRechargeRep) -> Unit,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
    ) {
        if (checkNet)
            return
        // Errors are printed and shown through errToast, because this method takes no error
        // callback from the caller.
        launchOnUITryCatch(
            vipRefundRechargeTry(loadingDialog, data, this, payId,  success),
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            vipRefundRechargeFinally(closeDialog)
        )
    }

    /** 保存充值记录 */
    internal suspend fun saveRechargeRecord(
        payId: Int,
        data: VipRechargeResult,
        oper_no: String,
        amount: Double
    ): Unit = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher, so the suspending caller waits until the record block
        // finishes. this@VipRechargeViewModel passes the view model, not the coroutine scope.
        saveRechargeRecordBlock(payId, this@VipRechargeViewModel, oper_no, data, amount)
    }

    /** 保存退点充值记录 */
    internal suspend fun saveRefundRechargeRecord(
        payId: Int,
        data: VipRefundRechargeRep,
        oper_no: String,
        amount: Double
    ): Unit = withContext(Dispatchers.IO) {
        // Same pattern as saveRechargeRecord, but for the refund response type.
        saveRefundRechargeRecordBlock(payId, this@VipRechargeViewModel, oper_no, data, amount)
    }

    //提交其他支付记录，成功后按渠道退款或完成充值
    fun addPosOtherPay(
        isNetwork: Boolean,
        refundRechargeType: Int? = null,
        trade_type: Int,
        vip_info: VipInfo,
        money: Double,
        thirdOrderId: String,
        leShuaOrderId: String,//乐刷Id
        isRechage: Boolean,
        success: () -> Unit,
        loadingDialog: () -> Unit,
        cancelDialog: () -> Unit,
    ) {
        if (isNetwork)
            return
        // Shown before the coroutine starts. Only cancelDialog closes it: on the failed-result
        // path, in the catch block, at the end of the top-up branch, and in both callbacks of
        // every refund helper.
        loadingDialog()
        launchOnUITryCatch(
            {
                // vipRechargeSheetNo must already have been set by getVipRechargeSheetNo. If it is
                // null, the !! throws and the catch block reports the error. pay_id is read from
                // the local pay-info record whose pay type is 1.
                val req = AddPosOtherPayReq(
                    vipRechargeSheetNo!!,
                    DaoUtils.getmSysDealManager().sysDeal.deal_no,
                    2,
                    Parameters.OperId,
                    TimeUtil.currentStampTimeDate(),
                    trade_type,
                    DaoUtils.getBiPayInfoManager().queryByPayType(1).pay_id,
                    vip_info.vip_id,
                    vip_info.card_no,
                    money,
                    1,
                    1.0,
                    TimeUtil.currentStampTimeDate(),
                    TimeUtil.currentStampTimeDate(),
                    0,
                    thirdOrderId,
                    leShuaOrderId,
                    tcpNo
                )
                // The !! turns a null response into an exception, which the catch block shows
                // before calling cancelDialog.
                val rep = HttpUtil.addPosOtherPay(req)!!
                if (rep.result == 0) {
                    // Clearing the channel number here means a later call sends null unless
                    // setTcpNo is called again.
                    tcpNo = null
                    // A top-up finishes immediately. Otherwise a refund runs, chosen in this
                    // order: the JD channel first, then any refundRechargeType other than 1
                    // (including null) goes to otherPayRefund, and only 1 reaches vPayRefund. For
                    // example, type 2 on a non-JD channel uses otherPayRefund.
                    if (isRechage) {
                        success()
                        cancelDialog()
                    } else if (ChannelUtils.isJD()) {
                        jDPayRefund(money, leShuaOrderId, thirdOrderId, success, cancelDialog)
                    } else if (refundRechargeType == null || refundRechargeType != 1) {
                        otherPayRefund(money, leShuaOrderId, thirdOrderId, success, cancelDialog)
                    } else {
                        vPayRefund(thirdOrderId, leShuaOrderId, money, success, loadingDialog, cancelDialog)
                    }
                    // These two steps run as soon as a refund is started, not in its callback. So
                    // the sheet number is cleared and the serial advanced whatever the refund's
                    // later outcome.
                    vipRechargeSheetNo = null
                    SheetNoManager.getInstance().addSerialNumber()
                } else {
                    errToast?.invoke(rep.resultNote)
                    cancelDialog()
                }
            },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
                cancelDialog()
            },
            { addPosOtherPayNoop() }
        )
    }

    /** 掉用威支付退款 */
    private fun vPayRefund(
        thirdOrderId: String,
        leShuaOrderId: String,
        money: Double,
        success: () -> Unit,
        loadingDialog: () -> Unit,
        cancelDialog: () -> Unit
    ) {
        // Shows the loading dialog again; both callbacks below end with cancelDialog.
        loadingDialog()
        MyLog.i("威支付单号威支付单号：$thirdOrderId")
        // The money is negated before conversion with a factor of 100, so a refund of 12.5 is
        // passed in as -12.5.
        val amountInt = MyDataConvert.doubleToInt(-money, 100)
        VPayInfoUtil.onRefund(amountInt, thirdOrderId, leShuaOrderId, object : MyCallback {
            override fun onFailure(result: String) {
                MyLog.i("威支付失败返回结果：$result")
                errToast?.invoke("威支付退款失败：$result")
                cancelDialog()
            }

            override fun onSucceed(result: String, payMode: String) {
                MyLog.i("威支付成功返回结果：$result")
                success()
                cancelDialog()
            }
        })
    }

    /** 掉取综合支付退款接口 */
    private fun otherPayRefund(
        money: Double,
        leShuaOrderId: String,
        thirdOrderId: String,
        success: () -> Unit,
        cancelDialog: () -> Unit
    ) {
        val amountInt = MyDataConvert.doubleToInt(-money, 100)
        // pay_amt and refund_amt receive the same converted value. refund_no takes a fresh sheet
        // number on each call, tpc_no carries the third-party id and order_no the LeShua id.
        GrationPayManager.getInstance().returnPayInfo(ReturnPayInfo().apply {
            action = "refund"
            tpc_no = thirdOrderId
            cust_no = Parameters.SoftId.toString()
            order_no = leShuaOrderId
            pay_amt = amountInt.toString()
            refund_no = SheetNoManager.getInstance().createSheetNo()
            refund_amt = amountInt.toString()
            bw_no = Parameters.getBwNo()
            jh_no = Parameters.getJH()
            bw_apikey = Parameters.getPw()
            branch_no = Parameters.BranchNo
            oper_id = Parameters.OperId
            branch_name = Parameters.BranchName
        }, object : OnReturnPayListener{
            override fun onSuccess(msg: String?) {
                MyLog.i("综合支付第三方掉用成功$msg")
                success()
                cancelDialog()
            }

            override fun onFail(errmsg: String?) {
                MyLog.i("综合支付第三方掉用失败---$errmsg")
                MyToast.showError("支付退款错误！" + "错误信息：$errmsg")
                cancelDialog()
            }

        })
    }

    /** 京东支付退款 */
    private fun jDPayRefund(
        money: Double,
        leShuaOrderId: String,
        thirdOrderId: String,
        success: () -> Unit,
        cancelDialog: () -> Unit
    ) {
        // Here the money is rounded with DoubleToDouble2, then negated and passed as a string,
        // whereas the other two refund paths pass a value converted with factor 100.
        JDPayManager.refundPart(leShuaOrderId, thirdOrderId, MyDataConvert.doubleToString(-MyDataConvert.DoubleToDouble2(money)), object : MyCallback{
            override fun onFailure(result: String?) {
                MyToast.showError(result.toString())
                cancelDialog()
            }

            override fun onSucceed(result: String?, payMode: String?) {
                MyToast.showSuccess(result.toString())
                success()
                cancelDialog()
            }
        })
    }

    //查找会员另一种支付方式
    fun getPosOtherPay(
        checkNet: Boolean,
        refundRechargeType: Int,
        code: String,
        vip_info: VipInfo,
        money: Double,
        success: () -> Unit,
        loadingDialog: () -> Unit,
        cancelDialog: () -> Unit
    ) {
        if (checkNet)
            return
        launchOnUITryCatch(
            { getPosOtherPayAction(loadingDialog, vip_info, code, checkNet, refundRechargeType, money, success, cancelDialog) },
            {
                it.printStackTrace()
                errToast?.invoke(it.message.toString())
            },
            { getPosOtherPayCancel(cancelDialog) }
        )
    }

    //过滤掉无用的充值配置
    internal fun flitterRecharge(data: MutableList<Recharge>): MutableList<Recharge> {
        val rechargeList = mutableListOf<Recharge>()
        // A rule with full_type 1 is dropped. A rule with branch_flag "1" is kept only when its
        // branchlist holds the current branch, and any other flag value keeps the rule.
        for (index in data){
            if (index.full_type != 1){
                //如果部门支持不为0
                if (index.branch_flag == "1"){
                    //有分部支持判断分部是否有权限
                    for (index2 in index.branchlist){
                        // The rule is added once per matching entry, so a branch listed twice in
                        // branchlist adds the rule twice.
                        if (index2.branch_no == Parameters.getBranchNo())
                            rechargeList.add(index)
                    }
                }else{
                    rechargeList.add(index)
                }
            }
        }
        return rechargeList
    }

    //判断充值规则是否适合会员
    fun checkRecharge(fullId: Int, vipId: Int): Boolean{
        var isMatch = true
        // An unknown full_id, or a null rechargeList, makes the rule apply.
        val recharge = rechargeList?.firstOrNull { it.full_id == fullId } ?: return true
        // Only rules with viptype_flag "1" are restricted. Such a rule starts as not matching and
        // matches if any listed viptype_id equals the member's. For example, member 7 with viptype
        // 3 against a rule listing types 1 and 3 returns true; if member 7 is absent from vips,
        // the result is false.
        if (recharge.viptype_flag == "1"){
            isMatch = false
            val vip = vips.firstOrNull { it.vip_id == vipId }
            for (index in recharge.viptypelist){
                if (vip != null && index.viptype_id == vip.viptype_id)
                    isMatch = true
            }
        }
        return isMatch
    }

    /** 查询卡下所有支付方式 */
    fun getCoupon(isNetwork: Boolean) {
        if (isNetwork){
            return
        }
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            val result = HttpUtil.couponAsync(GetPayInfo(false))
            if (result?.result == 0) {
                // Empty data is published as it is; otherwise only the filtered coupons are
                // published.
                couponData.value = if (CheckUtil.isEmpty(result.data))
                    result.data
                else
                    filterCoupon(result.data)
            } else {
                // No catch block is passed here, so this exception is left to launchOnUITryCatch,
                // and loadingHide below is not reached.
                throw IllegalStateException(result?.resultNote.toString())
            }
            loadingHide?.invoke()
        })
    }

    /** 支付卷过滤过滤 */
    private fun filterCoupon(data: MutableList<GetCouponResult>): MutableList<GetCouponResult> {
        val list = mutableListOf<GetCouponResult>()
        for (index in data) {
            // k is 0 for the three listed pay names. A coupon is kept only when sys_flag is "0"
            // and its pay_name is none of those three.
            val k = when (index.pay_name) {
                "现金", "威支付", "聚合支付" -> 0
                else -> 1
            }
            if (index.sys_flag == "0"&&k!=0) {
                list.add(index)
            }
        }
        return list
    }

    /** 获取充值单号 */
    fun getVipRechargeSheetNo(
        isNetwork: Boolean,
        success: (String) -> Unit) {
        if (isNetwork)
            return
        launchOnUITryCatch({
            loadingShow?.invoke("单号生成中。。。")
            val result = HttpUtil.getServerTimeAsync("")
            if (result?.result == 0) {
                // The number is "PCCZ", then two characters from the branch number, two from the
                // JH value, then the server's data. subSequence(lastIndex - 2, lastIndex) takes
                // the third-last and second-last characters, so branch "00123" gives "12". A value
                // shorter than three characters makes the start index negative and throws.
                vipRechargeSheetNo ="PCCZ"+
                        Parameters.getBranchNo().subSequence(Parameters.getBranchNo().lastIndex - 2,Parameters.getBranchNo().lastIndex).toString()+
                        Parameters.getJH().subSequence(Parameters.getJH().lastIndex - 2,Parameters.getJH().lastIndex).toString()+ result.data
                // Stored in vipRechargeSheetNo for addPosOtherPay and also handed to the caller.
                success(vipRechargeSheetNo!!)
            } else {
                // On failure the field keeps its earlier value, which is null if no number has
                // been generated since the last successful addPosOtherPay.
                MyToast.showError("单号生成失败，请重试。")
            }
            loadingHide?.invoke()
        })
    }
}
