package com.lorrelin.front.ui.fastFoodSale

import com.lorrelin.front.data.ReturnData
import com.lorrelin.front.data.vip.CheckVipPassWord
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.data.vip.vip_info
import kotlinx.coroutines.CoroutineScope

/** 快餐退款完成：关加载框，单号加一，打印退款单，把结果（新单号、退款单、会员）交给页面 */
internal fun FastFoodViewModel.handleReturnCallback(
    sheetNo: String, master: pos_master, vip: vip_info?, success: (ReturnData) -> Unit
): () -> Unit = {
    loadingHide?.invoke()
    SheetNoManager.getInstance().addSerialNumber()
    Event.PrintEventBus.getInstance(sheetNo, 0, vip, null)
    success(ReturnData().apply { newFlowNo = sheetNo; this.master = master; this.vip = vip })
}

/** 会员单退款完成：同上，会员为后台退回后的余额 */
internal fun FastFoodViewModel.handleReturnVipCallback(
    sheetNo: String, master: pos_master, vip: vip_info?, success: (ReturnData) -> Unit
): () -> Unit = handleReturnCallback(sheetNo, master, vip, success)

/** 电子会员卡密码校验：后台校验通过才回调 */
internal fun vipVerifyPWTry(
    vip: vip_info, pw: String, success: () -> Unit, vm: FastFoodViewModel
): suspend CoroutineScope.() -> Unit = {
    val res = HttpUtil.checkVipPassWord(CheckVipPassWord(vip.vip_id, pw))
    if (res?.result == 0) success() else vm.errToast?.invoke(res?.resultNote ?: "会员密码错误")
}
