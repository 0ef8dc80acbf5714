// Stands in for the JD pay SDK wrapper (payment channel, not available): nothing is paid, cancelled or refunded.
package com.lorrelin.hardware.manager

import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback
import com.lorrelin.vpaylib.returnedgoods.MyCallback

object JDPayManager {
    fun refundPart(payNo: String?, otherNo: String?, amount: String, callback: MyCallback) {
        callback.onFailure("京东支付未接入，未退款")
    }

    private val keys = mutableMapOf<String, String?>()

    fun setAccessKey(key: String?) { keys["access"] = key }
    fun setSecretKey(key: String?) { keys["secret"] = key }
    fun setMachineNum(key: String?) { keys["machine"] = key }
    fun setCustomerNum(key: String?) { keys["customer"] = key }
    fun setShopNum(key: String?) { keys["shop"] = key }

    /** 付款码支付、超时后查单、二维码下单：一律未支付 */
    fun createPay(payCode: String, amount: String, callback: FastPaymentCallback) = callback.onPayFailure("京东支付：未支付", 0)
    fun pollingPay(orderNo: String?, sheetNo: String?, type: String, callback: FastPaymentCallback) = callback.onPayFailure("京东支付：未支付", 0)
    fun orderPay(amount: String, callback: FastPaymentCallback) = callback.onPayFailure("京东支付：未支付", 0)
    fun cancelPay(sheetNo: String) {}
}
