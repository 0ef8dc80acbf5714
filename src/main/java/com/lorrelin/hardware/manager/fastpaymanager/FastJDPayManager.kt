/*
 * Wraps JDPayManager for fast checkout. startJDPay and startJDQrCodePay store the amount, push
 * credentials from Parameters into JDPayManager, then start a payment. For startJDPay, the
 * internal callback shows toasts and logs, keeps the order and sheet numbers from a timeout, and
 * forwards each event to the caller's callback. The no-argument toQueryJDPayResult and
 * getManualConfirmationPay read those kept numbers, so they are null until a timeout has passed
 * through the internal callback. All state lives in the singleton and is overwritten by the next
 * payment.
 */
package com.lorrelin.hardware.manager.fastpaymanager

import android.content.Context

import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.hardware.manager.JDPayManager
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback

/**
 * @describe 京东支付
 */
object FastJDPayManager {
    /**
     * Caller's callback from the latest startJDPay; it is replaced on each call and never cleared.
     */
    private var fastJDPaymentCallback: FastPaymentCallback? = null
    /**
     * Order and sheet numbers of the last timed-out payment; only onPayTimeOut of the internal
     * callback writes them, and the no-argument poll and manual confirmation read them.
     */
    private var jDOrderNo: String? = null
    private var jDSheetNo: String? = null
    /**
     * Amount of the latest start call, copied into pay_amt and fact_amt of every pos_pay built
     * afterwards.
     */
    private var payAmt = 0.00
    /**
     * Shared by startJDPay and the no-argument poll, so polling results also get toasts and logs
     * and reach fastJDPaymentCallback.
     */
    private val callback: FastPaymentCallback = object : FastPaymentCallback {
        override fun onPaySuccess(orderNo: String?, sheetNo: String?, payerNo: String?, payType: String?) {
            MyToast.showSuccess("支付成功")
            MyLog.i("支付成功，支付订单号 $orderNo")
            MyLog.i("支付成功,业务单号 $sheetNo")
            MyLog.i("支付成功,支付方单号 $payerNo")
            fastJDPaymentCallback?.onPaySuccess(orderNo, sheetNo, payerNo, payType)
        }

        override fun onPayFailure(errorMsg: String?, errorCode: Int) {
            MyToast.showError("支付失败，$errorMsg")
            MyLog.e("支付失败 $errorMsg")
            fastJDPaymentCallback?.onPayFailure(errorMsg, errorCode)
        }

        override fun onPayments(payMsg: String?) {
            MyLog.e("支付状态$payMsg")
            fastJDPaymentCallback?.onPayments(payMsg)
        }

        override fun onPayTimeOut(orderNo: String?, sheetNo: String?, payType: Int) {
            // The numbers are stored before forwarding, so a caller that polls or confirms
            // manually from inside its onPayTimeOut handler already sees them.
            jDOrderNo = orderNo
            jDSheetNo = sheetNo
            MyLog.d("支付超时 支付订单号$orderNo")
            MyLog.d("支付超时 业务单号$sheetNo")
            fastJDPaymentCallback?.onPayTimeOut(orderNo, sheetNo, payType)
        }
    }

    /**
     * 开启支付（公共）
     */
    fun startJDPay(payCode: String, payAmt: Double, goodsJson: String?, mContext: Context,
                   fastPaymentCallback: FastPaymentCallback) {
        this.payAmt = payAmt
        fastJDPaymentCallback = fastPaymentCallback
        // Credentials are set before createPay; if the settings are missing, initJDData only
        // writes a log entry and the payment is still started.
        initJDData()
        // JDPayManager takes the amount as text, while the pos_pay beans keep the Double.
        val tradeAmt: String = MyDataConvert.doubleToString(payAmt)
        JDPayManager.createPay(payCode, tradeAmt, callback)
    }

    /**
     * 去轮询查询
     */
    fun toQueryJDPayResult() {
        // Uses the numbers kept from the last timeout; before any timeout both are null and are
        // passed on as they are.
        JDPayManager.pollingPay(jDOrderNo, jDSheetNo, "1", callback)
    }

    /**
     * 去轮询查询
     */
    fun toQueryJDPayResult(orderNo: String?, sheetNo: String?, fastPaymentCallback: FastPaymentCallback) {
        // This overload bypasses the internal callback, so its results are neither toasted nor
        // forwarded to fastJDPaymentCallback, and a timeout here does not update the kept numbers.
        JDPayManager.pollingPay(orderNo, sheetNo, "1", fastPaymentCallback)
    }

    /**
     * 取消支付（公共模块）
     */
    fun toCancelJDPay(sheetNo: String?) {
        // A null sheet number only shows an error toast and nothing is sent to JDPayManager.
        if (sheetNo == null) {
            MyToast.showError("业务单号不能为空！")
        } else {
            JDPayManager.cancelPay(sheetNo)
        }
    }

    /**
     * 获取京东支付密钥
     */
    private fun initJDData() {
        if (Parameters.getJDPayMsg() == null) {
            LogSaveUtil.save(LogMessage("0",
                    "京东支付登录信息为空：Parameters.getJDPayMsg() = " + Parameters.getJDPayMsg()))
            return
        }
        var key: String
        // Field mapping: key3 is the access key, key4 the secret key, key6 the machine number,
        // key1 the customer number and key5 the shop number; key only carries each value to its
        // setter.
        run {
            key = Parameters.getJDPayMsg().key3
            JDPayManager.setAccessKey(key)
        }
        run {
            key = Parameters.getJDPayMsg().key4
            JDPayManager.setSecretKey(key)
        }
        run {
            key = Parameters.getJDPayMsg().key6
            JDPayManager.setMachineNum(key)
        }
        run {
            key = Parameters.getJDPayMsg().key1
            JDPayManager.setCustomerNum(key)
        }
        run {
            key = Parameters.getJDPayMsg().key5
            JDPayManager.setShopNum(key)
        }
    }

    /**
     * 用于获取快速支付成功情况下，支付成功的bean
     */
    fun getJDSuccessPay(orderNo: String?, sheetNo: String?, cardNo: String?, payType: String?): pos_pay {
        LogSaveUtil.save(LogMessage("23",
                "快速支付成功 $orderNo -- $sheetNo -- $payType --$cardNo"))
        val pay = getPayBean()
        // other_no takes the payment order number and orderpay_no the business sheet number, the
        // same split as in getManualConfirmationPay.
        pay.other_no = orderNo
        //设置单号
        pay.orderpay_no = sheetNo
        pay.vpay_type = payType
        pay.card_no = cardNo
        return pay
    }

    /**
     * 人工确认成功
     */
    fun getManualConfirmationPay(): pos_pay {
        LogSaveUtil.save(LogMessage("23",
                "选择了人工确认操作: $jDOrderNo--$jDSheetNo"))
        val pos_pay = getPayBean()
        pos_pay.orderpay_no = jDSheetNo
        pos_pay.other_no = jDOrderNo
        // vpay_type is fixed to "0" here, whereas the fast-success path copies the reported pay
        // type.
        pos_pay.vpay_type = "0"
        return pos_pay
    }

    /**
     * 封装pay
     */
    private fun getPayBean(): pos_pay {
        val pay = pos_pay()
        pay.softid = Parameters.SoftId
        pay.trade_type = 0
        pay.pay_amt = payAmt  //支付金额
        pay.fact_amt = payAmt  //实际支付 = 支付
        pay.trade_type = 0 //正常
        pay.pay_type = 103
        // pay_id and pay_name come from the pay-info row for pay_type 103; if no row matches they
        // keep the pos_pay defaults.
        val bi_payinfo = DaoUtils.getBiPayInfoManager().queryByPayType(pay.pay_type)
        bi_payinfo?.let {
            pay.pay_id = it.pay_id
            pay.pay_name = it.pay_name
        }
        return pay
    }

    /**
     * 开启扫码支付
     */
    fun startJDQrCodePay(payAmt: Double, fastPaymentCallback: FastPaymentCallback) {
        // The callback is not stored, so timeouts here leave the numbers used by
        // toQueryJDPayResult() unchanged.
        this.payAmt = payAmt
        // Same credential setup as startJDPay before the order is placed.
        initJDData()
        val tradeAmt: String = MyDataConvert.doubleToString(payAmt)
        JDPayManager.orderPay(tradeAmt, fastPaymentCallback)
    }

}
