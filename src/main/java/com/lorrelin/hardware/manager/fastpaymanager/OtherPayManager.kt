/*
 * Runs one third-party quick payment at a time and turns its outcome into pos_pay records.
 * toStartOtherPay loads the tpc parameters from Parameters.otherPayBean, stores the amount and pay
 * code, and submits a RaisePayInfo to FastPayManager together with the shared result callback.
 * That callback logs each event and forwards it to the caller's VPay callback, and on timeout it
 * also stores the returned order number. toQueryResult and the record builders read the same
 * stored fields, so toStartOtherPay must run first, and each new payment overwrites the previous
 * one's state.
 */
package com.lorrelin.hardware.manager.fastpaymanager

import android.content.Context

import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.hardware.manager.PayManager
import com.lorrelin.integrationPayment.bean.PayInfo
import com.lorrelin.integrationPayment.bean.RaisePayInfo
import com.lorrelin.integrationPayment.fastSettlement.FastPayManager
import com.lorrelin.integrationPayment.fastSettlement.FastPaymentCallback
import com.lorrelin.sqllibrary.data.bi.bi_payinfo
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback as VPayFastPaymentCallback

/**
 * All fields are shared by every caller of this singleton, so two payments running at the same
 * time would overwrite each other's amount, order numbers and callback.
 */
object OtherPayManager {

    /**
     * 第三方支付参数
     */
    private var tpcNo: String? = null
    private var tpcData: String? = null
    private var tpcName: String? = null

    /**
     * 支付码
     */
    private var payCode = ""

    /**
     * 客户端订单号
     */
    private var sheetNo: String? = null

    /**
     * 支付超时回调返回的订单号
     */
    private var orderNo: String? = null

    /**
     * 支付的金额
     */
    private var payAmt = 0.0

    /**
     * 获取支付回调
     */
    private var fastOtherPaymentCallback: VPayFastPaymentCallback? = null

    /**
     * 用户选择的支付类型
     */
    private var payType = 0


    /**
     * A single instance is passed to both quickPayInfo and getPayResult, so start and query
     * results reach the same upper-layer callback.
     */
    private val otherPayResultCallback: FastPaymentCallback = object : FastPaymentCallback {
        // The integer result code is forwarded as a string because the VPay callback takes it in
        // that form.
        override fun onPaySuccess(vPaysheetNo: String?, resultCode: Int, type: String?, leshuaNo: String?) {
            LogSaveUtil.save(LogMessage("23","第三方：${tpcName}快速支付成功 $vPaysheetNo -- $leshuaNo -- $type -- $resultCode"))
            // 通知上层
            fastOtherPaymentCallback?.onPaySuccess(vPaysheetNo, resultCode.toString(), type, leshuaNo)
        }

        // The upper layer always receives code 0 with the failure reason.
        override fun onPayFailure(reason: String) {
            LogSaveUtil.save(LogMessage("23","第三方：${tpcName}快速支付失败：$reason"))
            // 通知上层
            fastOtherPaymentCallback?.onPayFailure(reason, 0)
        }

        override fun onPayments(payMsg: String) {
            val msg = "${tpcName}: $payMsg"
            // 通知上层
            fastOtherPaymentCallback?.onPayments(msg)
        }

        override fun onPayTimeOut(msg: String?, pay_type: String?, orderSheetNO: String) {
            LogSaveUtil.save(LogMessage("23","第三方：${tpcName}快速支付超时：$orderSheetNO"))
            // The timeout's order number is kept so that a later toQueryResult queries it instead
            // of the locally generated sheetNo.
            this@OtherPayManager.orderNo = orderSheetNO
            // 通知上层
            fastOtherPaymentCallback?.onPayTimeOut(msg,pay_type, 0)
        }
    }

    /**
     * 获取第三方支付文字信息
     * @return 提示信息，例如：支付宝：支付中，请耐心等待
     */
    fun getOtherPayName(): String {
        // tpcName is only set by initData. Before that, the template prints "null" in place of the
        // name.
        return  "${tpcName}: 支付处理中，请耐心等待！"
    }

    /**
     * 获取快速支付的参数
     */
    private fun getRaisePayInfo(): RaisePayInfo {
        val payInfo = RaisePayInfo().apply {
            body = Parameters.SoftName // 商品描述
            bw_no = Parameters.getBwNo()
            bw_apikey = Parameters.getPw()
            pay_code = payCode
            branch_no = Parameters.BranchNo
            jh_no = Parameters.getJH()
            branch_name = Parameters.BranchName
            pay_amt = MyDataConvert.doubleToInt(payAmt, 100).toString() // 以分为单位
            order_no =
                SheetNoManager.getInstance().createSheetNo() + (10000 until 99999).random()
            oper_id = Parameters.OperId
            cust_no = Parameters.SoftId.toString()
            tpc_no = tpcNo // 第三方编号
            tpc_data = tpcData // 第三方数据
        }
        // The generated number is kept as the fallback order number for queries made before any
        // timeout.
        sheetNo = payInfo.order_no
        return payInfo
    }

    /**
     * 向后台获取订单号，成功回调中自行存储返回的订单号
     *
     */
    fun toStartOtherPay(payCode: String, payAmt: Double, goodsJson: String?, mContext: Context, fastPaymentCallback: VPayFastPaymentCallback) {
        // 加载第三方支付参数
        initData()
        this.payAmt = payAmt
        this.payCode = payCode
        // Clearing orderNo stops a timeout number left from an earlier payment from being queried
        // for this one.
        this.orderNo = null
        // initData has already shown a toast in this case. Here the caller also gets a failure
        // with code 0, and the method returns before the callback is registered or any order is
        // sent.
        if (Parameters.otherPayBean == null) {
            fastPaymentCallback.onPayFailure("支付失败！检测到支付参数异常，请重新登录！", 0)
            return
        }

        // The callback is registered before submission so that results arriving during
        // quickPayInfo are forwarded.
        fastOtherPaymentCallback = fastPaymentCallback
        // 调用第三方接口提交订单，获取到客户端订单号
        FastPayManager.getInstance()
            .quickPayInfo(mContext, getRaisePayInfo(), otherPayResultCallback)
    }

    /**
     * 查询第三方支付结果
     */
    fun toQueryResult() {
        val payInfo = PayInfo().apply {
            action = "query"
            cust_no = Parameters.SoftId.toString()
            tpc_no = tpcNo
            tpc_data = tpcData
            bw_no = Parameters.getBwNo()
            order_no = orderNo ?: sheetNo // 中间态查询没有orderNo，用本地存储的sheetNo
            jh_no = Parameters.getJH()
            pay_amt = MyDataConvert.doubleToInt(payAmt, 100).toString() +""
        }
        // This uses whatever tpc, amount and order fields the last toStartOtherPay left behind.
        FastPayManager.getInstance()
            .getPayResult(payInfo, otherPayResultCallback)
    }

    /**
     * 组装基础支付信息
     *
     */
    private fun getPayBean(): pos_pay {
        return pos_pay().apply {
            softid = Parameters.SoftId
            trade_type = 0
            // The paid and actual amounts are both the full requested amount.
            pay_amt = payAmt
            fact_amt = payAmt
            trade_type = 0
            // The pay type is derived from the third-party number, and that type is used to look
            // up the payment row.
            pay_type = PayManager.getOtherPayType(tpcNo)

            // 查询数据库
            val payInfos: bi_payinfo? =
                DaoUtils.getBiPayInfoManager().queryByPayType(pay_type)
            // When no bi_payinfo row matches, pay_id and pay_name keep whatever defaults pos_pay
            // has.
            if (payInfos != null) {
                pay_id = payInfos.pay_id
                pay_name = payInfos.pay_name
            }
        }
    }
    /**
     * 数据初始化
     */
    private fun initData() {
        // A null otherPayBean only shows a toast, and the tpc fields keep any earlier values. The
        // caller then stops without submitting the order.
        if(Parameters.otherPayBean == null){
            MyToast.showError("支付失败！检测到支付参数异常，请重新登录！")
        } else {
            tpcNo = Parameters.otherPayBean.tpc_no
            tpcData = Parameters.otherPayBean.tpc_data
            tpcName = Parameters.otherPayBean.tpc_name
        }
    }
    /**
     * 第三方支付成功后保存数据
     *
     */
    fun getOtherSuccessPays(
        vPaysheetNo: String?,
        resultCode: Int,
        type: String?,
        leshuaNo: String?
    ): List<pos_pay> {
        // vPaysheetNo and resultCode are only logged. The record itself is built from the stored
        // state plus leshuaNo and type.
        LogSaveUtil.save(LogMessage("23","快速支付成功 $vPaysheetNo -- $leshuaNo -- $type --$resultCode"))
        val posPay: pos_pay = getPayBean()

        // 第三方其他字段信息
        posPay.other_no = leshuaNo
        // 第三方编号
        posPay.orderpay_no = tpcNo
        // 支付类型
        posPay.vpay_type = type
        return listOf(posPay)
    }

    /**
     * Builds the same record as getOtherSuccessPays, but returns it alone instead of in a
     * one-element list.
     */
    fun getOtherSuccessPay(
        vPaysheetNo: String?,
        resultCode: Int,
        type: String?,
        leshuaNo: String?
    ): pos_pay {
        LogSaveUtil.save(LogMessage("23","快速支付成功 $vPaysheetNo -- $leshuaNo -- $type --$resultCode"))
        val posPay: pos_pay = getPayBean()

        // 第三方其他字段信息
        posPay.other_no = leshuaNo
        // 第三方编号
        posPay.orderpay_no = tpcNo
        // 支付类型
        posPay.vpay_type = type
        return posPay
    }

    /**
     * 外接第三方支付，人工确认操作
     */
    fun getManualConfirmationPay(): pos_pay {
        LogSaveUtil.save(LogMessage("23","选择了人工确认操作: $sheetNo--$payType"))
        val posPay: pos_pay = getPayBean()
        // Manual confirmation marks the record with a fixed orderpay_no rather than the tpc
        // number.
        posPay.orderpay_no = "yzf"
        posPay.vpay_type = payType.toString()
        // The locally generated order number serves as the reference, since no third-party number
        // exists for a manual confirmation.
        posPay.other_no = sheetNo
        return posPay
    }

    /**
     * 是否启用了第三方支付
     */
    fun whetherUseOtherPay(): Boolean {
        // This only checks that parameters are loaded. It does not check that a payment has been
        // started.
        return Parameters.otherPayBean != null
    }
}
