/*
 * Drives a scan-code payment through VPayInfoUtil and turns its results into pos_pay records.
 * toStartVPay stores the amount and the caller callback, then starts the payment with an internal
 * callback that logs each event and forwards it. A timeout keeps the third-party order id,
 * business number and pay type; toQueryVPayResult reuses them for polling, and
 * getManualConfirmationPay copies the order id and pay type into its bean. All state sits in the
 * singleton and is overwritten by the next payment.
 */
package com.lorrelin.hardware.manager.fastpaymanager

import android.content.Context

import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.hardware.util.VPayInfoUtil
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback
import com.lorrelin.vpaylib.utils.VPayPayCodeUtil

/**
 * @describe  威支付
 */
object FastVPayManager {
    private var payAmt = 0.00
    private var payCode = ""
    /**
     * Set only by onPayTimeOut and null until then; toQueryVPayResult and getManualConfirmationPay
     * pass it on as it is.
     */
    private var thirdOrderId: String? = null
    private var bizNo: String? = null
    /**
     * Pay type reported with the last timeout; 0 until then, and written to vpay_type as text on
     * manual confirmation.
     */
    private var payType = 0
    private var fastVPaymentCallback:FastPaymentCallback? = null
    private val callback: FastPaymentCallback = object : FastPaymentCallback {
        override fun onPaySuccess(vPaysheetNo: String?, leshuaNo: String?, tradeNo: String?, type: String?) {
            LogSaveUtil.save(LogMessage("23",
                    "威支付快速支付成功 $vPaysheetNo -- $leshuaNo -- $type -- $tradeNo"))
            fastVPaymentCallback?.onPaySuccess(vPaysheetNo, leshuaNo, tradeNo, type)
        }

        override fun onPayFailure(errMsg: String?, errCode: Int) {
            LogSaveUtil.save(LogMessage("23", "威支付：快速支付失败：$errMsg---$errCode"))
            fastVPaymentCallback?.onPayFailure(errMsg,errCode)
        }

        override fun onPayments(payMsg: String?) {
            fastVPaymentCallback?.onPayments(payMsg)
        }

        override fun onPayTimeOut(payNo: String?, bizsNo: String?, pay_type: Int) {
            LogSaveUtil.save(LogMessage("23", "威支付快速支付超时：$payNo"))
            // Kept before forwarding, so the caller's timeout handler can poll right away.
            thirdOrderId = payNo
            bizNo = bizsNo
            payType = pay_type
            fastVPaymentCallback?.onPayTimeOut(payNo,bizsNo, pay_type)
        }
    }

    /**
     * 开启威支付
     */
    fun toStartVPay(payCode: String, payAmt: Double, goodsJson: String?, mContext: Context,
                    fastPaymentCallback: FastPaymentCallback) {
        this.payAmt = payAmt
        this.payCode = payCode
        this.fastVPaymentCallback = fastPaymentCallback
        // The amount is converted to an Int by MyDataConvert.doubleToInt with factor 100 before it
        // is handed over, while the beans keep the Double.
        val tradeAmt = MyDataConvert.doubleToInt(payAmt, 100)
        val pay_type = VPayPayCodeUtil.getPayType(payCode)
        // If no pay type can be derived from the code, "0" is sent instead.
        VPayInfoUtil.onVPayScanAuthCode(payCode, tradeAmt, goodsJson, pay_type?: "0", callback)
    }

    /**
     * 去轮询查询威支付
     */
    fun toQueryVPayResult() {
        // Passes the internal callback, so poll outcomes are logged and reach the latest caller
        // callback, and a further timeout overwrites the kept values.
        VPayInfoUtil.toPayPoll(thirdOrderId, bizNo, payType, callback)
    }


    /**
     * 用于获取快速支付成功情况下，支付成功的bean
     */
    fun getOtherSuccessPay(vPaysheetNo: String?, leshuaNo: String?, tradeNo: String?, type: String?): pos_pay {
        LogSaveUtil.save(LogMessage("23",
                "快速支付成功 $vPaysheetNo -- $leshuaNo -- $type --$tradeNo"))

        //不同版本，不同参数
        val pos_pay = getVPayBean()
        // Parameters.VPayVersion2 picks the number for other_no: tradeNo when set, otherwise
        // leshuaNo.
        pos_pay.other_no = if (Parameters.VPayVersion2) tradeNo else leshuaNo
        //设置单号
        pos_pay.orderpay_no = vPaysheetNo
        pos_pay.vpay_type = type

        return pos_pay
    }

    /**
     * 人工确认成功
     */
    fun getManualConfirmationPay(): pos_pay {
        LogSaveUtil.save(LogMessage("23",
                "选择了人工确认操作: $thirdOrderId--$payType"))

        //威支付
        val pos_pay = getVPayBean()
        // Only orderpay_no and vpay_type are filled here; bizNo is not copied into the bean,
        // unlike the numbers on the fast-success path.
        pos_pay.orderpay_no = thirdOrderId
        pos_pay.vpay_type = payType.toString()

        return pos_pay
    }

    /**
     * 封装pos_pay
     */
    private fun getVPayBean(): pos_pay {
        val pay = pos_pay()
        pay.softid = Parameters.SoftId
        pay.trade_type = 0
        pay.pay_amt = payAmt  //支付金额
        pay.fact_amt = payAmt  //实际支付 = 支付
        pay.trade_type = 0 //正常
        pay.pay_type = 1
        // pay_id and pay_name come from the pay-info row for pay_type 1 and keep the pos_pay
        // defaults when none is found.
        val bi_payinfo = DaoUtils.getBiPayInfoManager().queryByPayType(pay.pay_type)
        bi_payinfo?.let {
            pay.pay_id = it.pay_id
            pay.pay_name = it.pay_name
        }
        return pay
    }
}
