/*
 * Collects the payments of one checkout and settles the sale once nothing is left to collect. The
 * caller supplies the sale through setPaymentData and the starting amounts through
 * setPayDetailData. Each addPay appends to pays, recomputes collected, outstanding and change into
 * payDetailData, and calls settle when outstanding reaches zero. Settle builds the master record
 * and charges any member-card payment on the server. It then saves locally and triggers upload,
 * printing, the cash drawer and the next serial number. On failure, rollback drops the last
 * payment and restores the amounts.
 */
package com.lorrelin.front.ui.payment

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.front.data.vip.CheckVipPassWord
import com.lorrelin.front.data.vip.ReqGetVipListEntry
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.PosUpDataManager
import com.lorrelin.front.util.SaleOperatingUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.PayDetailData
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.SaleOrderData
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.vpaylib.coupons.data.UseCouponsResult

/**
 * 收银收款：记录各付款，算已收/待收/找零，收齐后保存销售单、打印、上传
 */
class PaymentViewModel : BaseViewModel() {

    /**
     * Must be set before the final payment. If it is null, settle reports "no sales data" without
     * touching pays.
     */
    private var paymentData: EventFront.PaymentEvent? = null
    private val payDetailData = MutableLiveData<PayDetailData>()
    private val pays = MutableLiveData<MutableList<pos_pay>>(ArrayList())
    private var payMemo: String? = null
    private var dyCoupon: UseCouponsResult? = null

    fun setPaymentData(data: EventFront.PaymentEvent) {
        paymentData = data
    }

    fun getPayDetailData() = payDetailData

    fun setPayDetailData(data: PayDetailData) {
        payDetailData.value = data
    }

    fun getPays() = pays

    fun getPayMemo() = payMemo

    fun setPayMemo(memo: String?) {
        payMemo = memo
    }

    fun setDYCouponData(data: UseCouponsResult) {
        dyCoupon = data
    }

    /** 该付款方式本单已用过 */
    fun whetherPayTypeExist(payType: Int) = pays.value?.any { it.pay_type == payType } == true

    /**
     * 会员卡付款：取会员最新余额，卡付金额为待收与余额中小者
     */
    fun dealVipPay(vip: vip_info?, pay: () -> Unit, show: () -> Unit) {
        if (vip == null) {
            errToast?.invoke("请先登录会员")
            return
        }
        launchOnUITryCatch({
            val req = ReqGetVipListEntry()
            req.encry_code = vip.vip_no
            // Refreshes the balance from the server. If the lookup returns nothing, the local
            // spare_amt and give_amt are used as they are.
            val fresh = HttpUtil.readVip(req)?.data?.firstOrNull()
            if (fresh != null) {
                vip.spare_amt = fresh.spare_amt
                vip.give_amt = fresh.give_amt
            }
            val balance = vip.spare_amt + vip.give_amt
            val wait = payDetailData.value?.waitPay ?: 0.0
            if (balance <= 0) {
                errToast?.invoke("会员卡余额不足")
                return@launchOnUITryCatch
            }
            // Example: balance 30 with 50 outstanding gives isNotEnough true and a card payment of
            // 30. With a balance of 80, the card payment is 50.
            vip.isNotEnough = balance < wait
            vip.vip_pay_price = MyDataConvert.DoubleToDouble2(minOf(balance, wait))
            show()
            pay()
        }, { errToast?.invoke(it.message.toString()) })
    }

    /**
     * 会员密码校验，服务端通过才付款
     */
    fun vipVerifyPW(vip: vip_info, pw: String, success: () -> Unit) {
        launchOnUITryCatch({
            val res = HttpUtil.checkVipPassWord(CheckVipPassWord(vip.vip_id, pw))
            // Only result 0 counts as a correct password. Any other result shows the server's note
            // or a default message.
            if (res?.result == 0) success() else errToast?.invoke(res?.resultNote ?: "会员密码错误")
        }, { errToast?.invoke(it.message.toString()) })
    }

    /**
     * 记一笔付款；待收为 0 时结账
     */
    fun addPay(pay: pos_pay, failure: (String) -> Unit, success: () -> Unit, `finally`: () -> Unit) {
        val detail = payDetailData.value
        if (detail == null) {
            failure("没有收款数据")
            `finally`()
            return
        }
        // Zero or negative amounts are rejected before pays or the totals change. Each exit path
        // calls finally.
        if (pay.fact_amt <= 0) {
            failure("收款金额必须大于0")
            `finally`()
            return
        }
        // 超出待收的部分作找零，付款只记抵扣的金额
        var change = 0.0
        // Example: 37.5 outstanding and 50 tendered gives change of 12.5, and the payment is
        // recorded as 37.5.
        if (pay.fact_amt > detail.waitPay) {
            change = MyDataConvert.DoubleToDouble2(pay.fact_amt - detail.waitPay)
            pay.fact_amt = detail.waitPay
        }
        val list = pays.value ?: ArrayList()
        list.add(pay)
        val charge = MyDataConvert.DoubleToDouble2(detail.chargePay + pay.fact_amt)
        // Outstanding is always receivable minus the running total collected. Example: receivable
        // 100, 62.5 already collected and 37.5 paid now gives charge 100 and wait 0, which leads
        // to settle.
        val wait = MyDataConvert.DoubleToDouble2(detail.receivablePay - charge)
        pays.value = list
        payDetailData.value = PayDetailData(charge, wait, change, detail.receivablePay)
        if (wait > 0) {
            `finally`()
            return
        }
        settle(list, failure, success, `finally`)
    }

    /**
     * 结账：会员卡付款先由后台扣款，成功后保存本地、打印、上传、单号加一；本地没存下则退回扣款
     */
    private fun settle(list: MutableList<pos_pay>, failure: (String) -> Unit, success: () -> Unit, `finally`: () -> Unit) {
        val data = paymentData ?: return failure("没有销售数据")
        launchOnUITryCatch({
            loadingShow?.invoke("交易数据上传中。。。")
            // 找零记作一条 trade_type 3 的付款（负额，交易查询、小票、收款统计按此读）
            val change = payDetailData.value?.changePay ?: 0.0
            // The change line is cloned from the last payment with its id cleared so it is saved
            // as a new row. fact_amt is 0, so it adds nothing to the amount collected.
            val paid = if (change > 0) list + list.last().clone().apply {
                id = null; trade_type = 3; pay_amt = -change; fact_amt = 0.0
            } else list
            val master: pos_master = SaleOperatingUtil.getUpMasterPos(data, paid, payMemo)
            // A member-card payment (pay_type 4) is charged on the server before saving. A refused
            // charge undoes the last payment and stops here.
            if (list.any { it.pay_type == 4 }) {
                val res = HttpUtil.onVipPosGiftPay(master)
                if (res?.result != 0) {
                    rollback(list)
                    failure("会员卡扣款失败：${res?.resultNote}")
                    return@launchOnUITryCatch
                }
                // 小票打印扣款后的余额
                res.data?.firstOrNull()?.let { data.vipInfo?.spare_amt = it.spare_amt; data.vipInfo?.give_amt = it.give_amt }
                // Marking the record as uploaded means the upload event further down is not sent
                // for card sales.
                master.isUp = true
            }
            if (!SaleOperatingUtil.saveUpPosData(master)) {
                // 会员卡已由后台扣款的，另开负单退回
                val back = list.none { it.pay_type == 4 } || PosUpDataManager.returnVipPay(master, data)
                rollback(list)
                failure(if (back) "销售单保存失败" else "销售单保存失败，会员卡扣款未退回")
                return@launchOnUITryCatch
            }
            LogSaveUtil.save(LogMessage("15", "销售单保存：${master.sheet_no}"))
            if (!master.isUp) Event.UpDataEventBus.getInstance(arrayListOf(master))
            Event.PrintEventBus.getInstance(master.sheet_no, 0, data.vipInfo, null)
            if (master.boolCY) Event.PrintDishesEventBus.getInstance(master.sheet_no)//厨打、标签
            if (list.any { it.pay_type == 0 }) Event.OpenBoxEventBus.getInstance()//现金结算弹开钱箱，非现金不弹
            SheetNoManager.getInstance().addSerialNumber()
            // 客显的上单：应收、实收（连找零）、找零
            SaleOrderData.previousOrder = payDetailData.value?.let { it.copy(chargePay = MyDataConvert.DoubleToDouble2(it.chargePay + it.changePay)) }
            success()
        }, {
            // Any exception thrown while settling also removes the last payment, so the cashier
            // can pay again.
            rollback(list)
            failure(it.message.toString())
        }, {
            // The last block runs on every path, hiding the loading view and calling finally.
            loadingHide?.invoke()
            `finally`()
        })
    }

    /** 结账失败：撤回最后一笔付款 */
    private fun rollback(list: MutableList<pos_pay>) {
        // The payment just added by addPay is the last element, so removing it undoes that addPay.
        // Change is reset to 0 below.
        val last = list.removeAt(list.size - 1)
        val detail = payDetailData.value ?: return
        val charge = MyDataConvert.DoubleToDouble2(detail.chargePay - last.fact_amt)
        pays.value = list
        payDetailData.value = PayDetailData(charge, MyDataConvert.DoubleToDouble2(detail.receivablePay - charge), 0.0, detail.receivablePay)
    }
}
