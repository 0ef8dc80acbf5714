/*
 * Runs the payment step of a self-service checkout and reports the outcome through the payStatus
 * LiveData. Scan-code payments go through VPayInfoUtil with this ViewModel as the
 * FastPaymentCallback, so results come back through onPaySuccess, onPayFailure, onPayments or
 * onPayTimeOut. Member-card payments are checked here against the member's balance, branch and
 * status, and face-pay results are passed in by the caller. Each successful payment becomes a
 * pos_pay list that SaleOperatingUtil turns into a pos_master, which is then saved, uploaded,
 * printed and numbered. setPaymentData must run before any result handling, because every record
 * reads its amount and sale data from paymentData.
 */
package com.lorrelin.front.ui.selfHelp.selfPay

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.data.self.SelfPayResult
import com.lorrelin.front.data.vip.GetVipTypeBranch
import com.lorrelin.front.data.vip.ReqGetVipListEntry
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.SaleOperatingUtil
import com.lorrelin.front.util.VipFilterUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.hardware.util.VPayInfoUtil
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback
import com.lorrelin.vpaylib.fastSettlement.FastPaymentManager

class SelfPayViewModel : BaseViewModel(), FastPaymentCallback {

    /**
     * Observers get SUCCESS, FAILURE with the error text, or TIMEOUT with a message; it is written
     * with .value, so writers must be on the main thread.
     */
    val payStatus = MutableLiveData<SelfPayResult>()

    /**
     * Reading this before setPaymentData throws UninitializedPropertyAccessException, and the
     * face-pay handlers, onPaySuccess, both data-processing methods and getVoiceMsg all read it.
     */
    private lateinit var paymentData: EventFront.SelfPaymentEvent

    fun setPaymentData(data: EventFront.SelfPaymentEvent) {
        paymentData = data
    }

    fun setPayStatus(payStatus: SelfPayResult) {
        this.payStatus.value = payStatus
    }

    /**
     * The amount is passed through MyDataConvert.doubleToInt with factor 100 before it reaches the
     * scan SDK. The outcome arrives later through the callback overrides. A thrown exception is
     * logged and handed to error, and payStatus is left unchanged.
     */
    fun toPay(payAmt: Double, payCode: String, payType: String, goods: String, error: (String) -> Unit) {
        launchOnUITryCatch({
            VPayInfoUtil.onVPayScanAuthCode(payCode, MyDataConvert.doubleToInt(payAmt, 100), goods, payType, this@SelfPayViewModel)
        }, { e ->
            LogSaveUtil.save(LogMessage("68", "SelfPayViewModel_toPay 错误：${e.message}"))
            error.invoke(e.message.toString())
        }, {})
    }

    /**
     * getVipInfo has already reported its own failure whenever it returns null, so a null member
     * needs no else branch. Usable money is spare_amt plus give_amt; with 80 and 20, a bill of 100
     * passes because the check allows equality, but 100.01 fails with the formatted shortfall
     * message.
     */
    fun toVipPay(payAmt: Double, payCode: String) {
        launchOnUITryCatch({
            val vip = getVipInfo(payCode)
            if (vip != null) {
                val money = vip.spare_amt + vip.give_amt
                if (payAmt <= money) {
                    vipPayResult(vip, payAmt)
                } else {
                    onPayFailure(
                        "余额不足，待收金额为：${MyDataConvert.doubleToString2(payAmt)}，" +
                                "当前储值为：${MyDataConvert.doubleToString2(money)}",
                        1002
                    )
                }
            }
        })
    }

    /**
     * 获取会员信息
     */
    private suspend fun getVipInfo(vipCode: String): vip_info? {
        val param = ReqGetVipListEntry()
        param.encry_code = vipCode
        val result = HttpUtil.readVip(param)
        // The checks run in order: no member, more than one match, branch not allowed, then status
        // not 1. Each failure ends at the shared null return below.
        if (CheckUtil.isEmpty(result?.data)) {
            onPayFailure("会员不存在!", 1002)
        } else if (result!!.data!!.size != 1) {
            onPayFailure("查询到多个会员信息。请联系工作人员！", 1002)
        } else {
            val vip: vip_info = result.data!![0]
            val parameter = GetVipTypeBranch(vip.viptype_id)
            // The member type's branch list comes from the server, and VipFilterUtil decides
            // whether this store's Parameters.BranchNo may accept it.
            val vipTypeBranch = HttpUtil.getTypeBranchAsync(parameter)
            val typeBranches = vipTypeBranch?.data
            val branchNo: String = Parameters.BranchNo
            if (VipFilterUtil.filter(typeBranches, branchNo)) {
                if (vip.vip_status == 1) {
                    return vip
                } else {
                    onPayFailure("当前会员卡不可用！请检查会员卡状态", 1002)
                }
            } else {
                onPayFailure("会员 ${vip.vip_name} 无法在此机构使用！", 1002)
            }
        }
        return null
    }

    /**
     * Also tears down the FastPaymentManager singleton, so a new payment needs a new setup of that
     * manager.
     */
    override fun destroy() {
        super.destroy()
        FastPaymentManager.getInstance().onDestroy()
    }

    /**
     * These three fields hold the order from the last onPayTimeOut so toPayPoll can query the same
     * order. Before any timeout they are null, and payType stays 1.
     */
    private var thirdOrderId: String? = null
    private var bizNo: String? = null
    private var payType: Int = 1


    /**
     * 会员卡支付处理
     */
    private fun vipPayResult(vip: vip_info, money: Double) {
        // Builds a single VIP tender (pay_type 4) with the paid amount equal to the amount due. If
        // no pay info is configured for type 4, pay_id and pay_name stay unset.
        val payList = ArrayList<pos_pay>()
        val pay = pos_pay()
        pay.pay_amt = money       //  应收
        pay.fact_amt = money        //  实收 = 应收
        pay.trade_type = 0
        pay.card_no = vip.vip_no //  支付卡号
        pay.vip_id = vip.vip_id     //  会员id
        pay.pay_type = 4    //  VIP
        val biPayInfo = DaoUtils.getBiPayInfoManager().queryByPayType(4)
        if (biPayInfo != null) {
            pay.pay_id = biPayInfo.pay_id
            pay.pay_name = biPayInfo.pay_name
        }
        payList.add(pay)
        dataProcessingVip(payList, vip)
    }


    /**
     * The amount comes from paymentData, not from the face-pay result. SUCCESS is posted right
     * after dataProcessing launches its work, without waiting for the save, upload or print.
     */
    fun aliFacePayResult(orderPayNo: String, otherNo: String) {
        val pays = ArrayList<pos_pay>()
        val pay = pos_pay()
        pay.pay_amt = paymentData.amount
        pay.fact_amt = paymentData.amount
        pay.trade_type = 0
        pay.other_no = otherNo
        pay.orderpay_no = orderPayNo  //支付宝等交易单号
        pay.pay_name = "支付宝刷脸支付"
        pay.pay_type = 3
        val biPayInfo = DaoUtils.getBiPayInfoManager().queryByPayType(3)
        if (biPayInfo != null) {
            pay.pay_id = biPayInfo.pay_id
        }
        pays.add(pay)
        dataProcessing(pays)
        // 刷脸支付 交易成功
        payStatus.value = SelfPayResult(SelfPayStatus.SUCCESS)
    }

    /**
     * Works like the Alipay face handler but with pay_type 2 and the WeChat name. Configuration
     * supplies only pay_id.
     */
    fun wxFacePayResult(orderPayNo: String, otherNo: String) {
        val pays = ArrayList<pos_pay>()
        val pay = pos_pay()
        pay.pay_amt = paymentData.amount
        pay.fact_amt = paymentData.amount
        pay.trade_type = 0
        pay.other_no = otherNo
        pay.orderpay_no = orderPayNo  //支付宝等交易单号
        pay.pay_name = "微信刷脸支付"
        pay.pay_type = 2
        val biPayInfo = DaoUtils.getBiPayInfoManager().queryByPayType(2)
        if (biPayInfo != null) {
            pay.pay_id = biPayInfo.pay_id
        }
        pays.add(pay)
        dataProcessing(pays)
        // 刷脸支付 交易成功
        payStatus.value = SelfPayResult(SelfPayStatus.SUCCESS)
    }

    /**
     * 支付成功回调
     */
    override fun onPaySuccess(
        third_order_id: String?,
        leshua_order_id: String?,
        tradeNo: String?,
        pay_type: String?
    ) {
        MyLog.i("支付成功！")
        MyLog.i("third_order_id = $third_order_id")
        MyLog.i("leshua_order_id = $leshua_order_id")
        MyLog.i("pay_type = $pay_type")

        // The provider's order id is stored as other_no and the channel's trade number as
        // orderpay_no. A null pay_type is treated as "1" when the name is chosen.
        val pays = ArrayList<pos_pay>()
        val pay = pos_pay()
        pay.pay_amt = paymentData.amount
        pay.fact_amt = paymentData.amount
        pay.trade_type = 0
        pay.other_no = leshua_order_id  //乐刷交易单号
        pay.orderpay_no = third_order_id  //支付宝等交易单号
        pay.vpay_type = pay_type
        payNameInit(pay, pay_type ?: "1")
        pays.add(pay)
        dataProcessing(pays)
        // 扫码支付 交易成功
        payStatus.value = SelfPayResult(SelfPayStatus.SUCCESS)
    }

    /**
     * 支付失败回调
     */
    override fun onPayFailure(errMsg: String, errCode: Int) {
        // Both the payment SDK and this class's own member checks call this, so every failure is
        // logged, toasted and posted as FAILURE with the same text.
        LogSaveUtil.save(LogMessage("68", "SelfPayViewModel_onPayFailure 支付失败：$errMsg"))
        MyToast.showError(errMsg)
        MyLog.i("支付失败！")
        MyLog.i("errMsg = $errMsg")
        MyLog.i("errCode = $errCode")
        payStatus.value = SelfPayResult(SelfPayStatus.FAILURE, errMsg)
    }

    override fun onPayments(payMsg: String) {
        // An in-progress notice is only logged; payStatus is not changed, so observers keep their
        // previous state.
        LogSaveUtil.save(LogMessage("68", "SelfPayViewModel_onPayments 支付中：$payMsg"))
        MyLog.i("支付中！")
        MyLog.i("payMsg = $payMsg")
    }

    override fun onPayTimeOut(third_order_id: String?, bizNo: String?, pay_type: Int) {
        LogSaveUtil.save(LogMessage("68", "SelfPayViewModel_onPayTimeOut 支付超时：third_order_id = $third_order_id"))
        MyLog.i("支付超时！")
        MyLog.i("third_order_id = $third_order_id")
        MyLog.i("pay_type = $pay_type")
        // The ids are saved before TIMEOUT is posted, so an observer that reacts by calling
        // toPayPoll already sees them.
        thirdOrderId = third_order_id
        this.bizNo = bizNo
        payType = pay_type
        // 扫码支付 超时状态
        payStatus.value = SelfPayResult(SelfPayStatus.TIMEOUT, "支付超时！")
    }

    fun toPayPoll(error: (String) -> Unit) {
        launchOnUITryCatch({
            // The result of the poll comes back through the same callback overrides, so a poll
            // that succeeds ends in onPaySuccess.
            VPayInfoUtil.toPayPoll(thirdOrderId, bizNo, payType, this@SelfPayViewModel)
        }, { e ->
            error.invoke(e.message.toString())
        }, {})
    }

    /**
     * Order matters here: build the master from paymentData, save it locally, post the upload
     * event, post the print event, then advance the sheet serial number for the next sale. Here
     * the upload runs through the event bus and does not block. The member path below instead
     * uploads first and waits for the result.
     */
    fun dataProcessing(pays: List<pos_pay>) {
        launchOnUITryCatch({
            LogSaveUtil.save(LogMessage("68", "SelfPayViewModel_dataProcessing 销售上传"))
            val posMaster = SaleOperatingUtil.getSelfUpMasterPos(paymentData, pays)
            // 保存本地
            SaleOperatingUtil.saveUpPosData(posMaster)
            // 上传后台
            val posMasterList =
                java.util.ArrayList<pos_master>()
            posMasterList.add(posMaster)
            Event.UpDataEventBus.getInstance(posMasterList)
            // 打印
            Event.PrintEventBus.getInstance(posMaster.sheet_no, Constant.PRINT_YTYPE_SELF, null, null)
            // 添加单号
            SheetNoManager.getInstance().addSerialNumber()
        })
    }

    /**
     * 处理数据
     */
    private fun dataProcessingVip(
        pays: List<pos_pay>,
        vip: vip_info
    ) {
        launchOnUITryCatch({
            LogSaveUtil.save(LogMessage("68", "SelfPayViewModel_dataProcessingVip 会员卡支付 会员：$vip"))
            // The member is attached to paymentData before the master is built, so
            // getSelfUpMasterPos works from data that includes the member.
            paymentData.vipInfo = vip
            val posMaster = SaleOperatingUtil.getSelfUpMasterPos(paymentData, pays)
            //上传后台
            val onVipPosGiftPay = HttpUtil.onVipPosGiftPay(posMaster)
            // Only a non-null response with result 0 counts as accepted. In that case the record
            // is marked isUp before the local save, then printed and numbered. Otherwise nothing
            // is saved, and the failure text carries resultNote.
            if (onVipPosGiftPay != null
                && onVipPosGiftPay.result == 0
            ) {
                // 上传成功 保存到本地
                posMaster.isUp = true
                SaleOperatingUtil.saveUpPosData(posMaster)
                // 打印
                Event.PrintEventBus.getInstance(
                    posMaster.sheet_no,
                    Constant.PRINT_YTYPE_SELF,
                    null,
                    null
                )
                // 添加单号
                SheetNoManager.getInstance().addSerialNumber()
                payStatus.value = SelfPayResult(SelfPayStatus.SUCCESS)
            } else {
                onPayFailure(
                    "交易失败！失败原因：" + onVipPosGiftPay?.resultNote + ",请联系工作人员",
                    1002
                )
            }
        })
    }

    /**
     * The vpay channel code "1", "2" or "6" picks only the display name, and any other code leaves
     * pay_name unset. Every scan payment is stored as pay_type 1 with type 1's pay_id, while
     * vpay_type keeps the channel.
     */
    private fun payNameInit(pay: pos_pay, payType: String) {
        when (payType) {
            "1" -> {
                pay.pay_name = "微信支付"
            }
            "2" -> {
                pay.pay_name = "支付宝支付"
            }
            "6" -> {
                pay.pay_name = "云闪付支付"
            }
        }
        val biPayInfo = DaoUtils.getBiPayInfoManager().queryByPayType(1)
        if (biPayInfo != null) {
            pay.pay_id = biPayInfo.pay_id
        }
        pay.pay_type = 1
    }

    /**
     * The spoken text is "交易成功", then the channel name, then the amount and the closing phrase.
     * For an AliPay sale it reads 交易成功支付宝支付, the amount, then 圆,欢迎再次光临. Any other type uses the
     * generic 支付.
     */
    fun getVoiceMsg(): String {
        val voiceMsg = StringBuffer()
        voiceMsg.append("交易成功")
        when (paymentData.type) {
            SelfPayType.AliPay -> {
                voiceMsg.append("支付宝支付")
            }
            SelfPayType.WeChatPay -> {
                voiceMsg.append("微信支付")
            }
            SelfPayType.BrushFacePay -> {
                voiceMsg.append("刷脸支付")
            }
            SelfPayType.QuickPassPay -> {
                voiceMsg.append("云闪付支付")
            }
            SelfPayType.VipPay -> {
                voiceMsg.append("会员卡支付")
            }
            else -> {
                voiceMsg.append("支付")
            }
        }
        return voiceMsg.append(paymentData.amount).append("圆,欢迎再次光临").toString()
    }
}
