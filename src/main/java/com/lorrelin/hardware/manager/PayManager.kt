package com.lorrelin.hardware.manager

import android.app.Activity
import android.os.Bundle
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_item

/**
 * 第三方支付入口（威支付参数、其他支付）
 */
object PayManager {
    /** 其他支付：本机未装收银支付应用时不发起，不记录支付 */
    fun getOtherPay(amt: Double, activity: Activity, details: List<bi_item>?) {
        MyToast.showInfo("支付结果：未找到其他支付应用")
    }

    /** tpc_no 为支付方式编号，无法识别时记为其他支付(53) */
    fun getOtherPayType(tpcNo: String?): Int = tpcNo?.trim()?.toIntOrNull() ?: 53

    /** tpc_no 对应的本地支付方式ID（按支付类型查 bi_payinfo），没有时为0 */
    fun getOtherPayId(tpcNo: String?): Int =
        com.lorrelin.sqllibrary.util.DaoUtils.getBiPayInfoManager().queryByPayType(getOtherPayType(tpcNo))?.pay_id ?: 0

    fun getVPayBundle(amt: Double, goods: String): Bundle = Bundle().apply {
        putDouble("vpay_amt", amt)
        putString("goods", goods)
    }
}
