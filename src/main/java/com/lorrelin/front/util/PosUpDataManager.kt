/*
 * Finishes a quick-pay sale. Each entry point builds the sheet from the payment event; save then
 * stores it locally, queues it for upload unless already accepted, prints it, sends kitchen prints
 * for catering sheets and advances the sheet number. Member sheets go to the server first, and if
 * the local save then fails after a charge, returnVipPay reverses it with a negative sheet. A
 * failed save throws, and none of the later steps run.
 */
package com.lorrelin.front.util

import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.data.ReturnData
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.manager.SheetNoManager

/** 快速支付的销售单：生成单据，会员单先交后台记会员消费；保存本地、打印、上传，单号加一 */
object PosUpDataManager {
    suspend fun upMasterPosFun(data: EventFront.PaymentEvent, pays: List<pos_pay>, memo: String?) {
        save(SaleOperatingUtil.getUpMasterPos(data, pays, memo), data)
    }

    suspend fun upVipMasterPosFun(data: EventFront.PaymentEvent, pays: List<pos_pay>, memo: String?, callback: () -> Unit) {
        val master = SaleOperatingUtil.getUpMasterPos(data, pays, memo)
        // 后台没收下时由上传服务再传
        master.isUp = HttpUtil.onVipPosGiftPay(master)?.result == 0
        // isUp also serves as the deducted flag, so a failed save reverses the charge only when
        // the server accepted it.
        save(master, data, master.isUp)
        callback()
    }

    /** 快餐会员单：后台收下（扣会员卡）才保存；结果带会员卡余额 */
    suspend fun upFastFoodVipMasterPosFun(data: EventFront.PaymentEvent, pays: List<pos_pay>, memo: String?,
                                          success: (ReturnData) -> Unit, fail: (ReturnData) -> Unit) {
        val master = SaleOperatingUtil.getUpMasterPos(data, pays, memo)
        val res = HttpUtil.onVipPosGiftPay(master)
        val ret = ReturnData().apply { newFlowNo = master.sheet_no; this.master = master; vip = data.vipInfo }
        // A null reply counts as failure: the warning shows and fail receives the data without any
        // local save.
        if (res?.result != 0) {
            MyToast.showWarning(res?.resultNote)
            return fail(ret)
        }
        // Balances from the first returned row are copied onto ret.vip when both exist.
        res.data?.firstOrNull()?.let { ret.vip?.spare_amt = it.spare_amt; ret.vip?.give_amt = it.give_amt }
        master.isUp = true
        save(master, data, true)
        success(ret)
    }

    /** 后台已收下会员单（扣了会员卡）而本地没存下：这一单号留给后台那一单，另开负单把扣款退回；退回了为 true */
    suspend fun returnVipPay(master: pos_master, data: EventFront.PaymentEvent): Boolean {
        // Advancing the number before building keeps the reversal off the number the server's sale
        // holds; advancing after keeps the next sale off the reversal's number.
        SheetNoManager.getInstance().addSerialNumber()
        val back = SaleOperatingUtil.getUpSpecialReturnMasterPos(data, master.paylist.map { it.clone() }, master.hangup_memo)
        SheetNoManager.getInstance().addSerialNumber()
        return HttpUtil.onVipPosGiftPay(back)?.result == 0
    }

    private suspend fun save(master: pos_master, data: EventFront.PaymentEvent, deducted: Boolean = false) {
        if (!SaleOperatingUtil.saveUpPosData(master)) {
            // The message says whether the member charge was reversed; with no charge, no reversal
            // is attempted.
            throw Exception(if (!deducted || returnVipPay(master, data)) "销售单保存失败" else "销售单保存失败，会员卡扣款未退回")
        }
        // Sheets the server already accepted skip the upload queue.
        if (!master.isUp) Event.UpDataEventBus.getInstance(arrayListOf(master))
        Event.PrintEventBus.getInstance(master.sheet_no, 0, data.vipInfo, null)
        if (master.boolCY) Event.PrintDishesEventBus.getInstance(master.sheet_no)//厨打、标签
        // Reached only after a successful save; the number then moves on for the next sale.
        SheetNoManager.getInstance().addSerialNumber()
    }
}
