/*
 * Starts other-payment checkout by filling RaisePayInfo from terminal Parameters and launching
 * PayTypeActivity for a result. It also maps a tpc_no to a payment type number and a local pay_id,
 * and bundles an amount and goods text under the vpay_amt and goods keys.
 */
package com.lorrelin.hardware.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.hardware.util.ItemToGoodsDetail
import com.lorrelin.integrationPayment.bean.RaisePayInfo
import com.lorrelin.integrationPayment.ui.paytype_info.PayTypeActivity
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.Parameters

/**
 * 第三方支付入口（威支付参数、其他支付）
 */
object PayManager {
    /** 其他支付：打开聚合支付（选通道、扫码），结果按请求码 ACTIVITY_OTHER_PAY 回到发起页 */
    fun getOtherPay(amt: Double, activity: Activity, details: List<bi_item>?) {
        // Every field is read from Parameters at call time, so changed terminal settings apply to
        // the next payment.
        val info = RaisePayInfo().apply {
            body = Parameters.SoftName
            bw_no = Parameters.getBwNo()
            bw_apikey = Parameters.getPw()
            branch_no = Parameters.BranchNo
            branch_name = Parameters.BranchName
            jh_no = Parameters.getJH()
            oper_id = Parameters.OperId
            oper_name = Parameters.OperName
            cust_no = Parameters.SoftId.toString()
            pay_amt = MyDataConvert.doubleToInt(amt, 100).toString()
            // The order number is a new sheet number plus a random five-digit suffix from 10000 to
            // 99998, since until excludes 99999.
            order_no = SheetNoManager.getInstance().createSheetNo() + (10000 until 99999).random()
            // Null details leave goods_detail null.
            goods_detail = details?.let { ItemToGoodsDetail.items(it) }
        }
        activity.startActivityForResult(Intent(activity, PayTypeActivity::class.java).putExtra(PayTypeActivity.RAISE_PAY_INFO, info), Constant.ACTIVITY_OTHER_PAY)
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
