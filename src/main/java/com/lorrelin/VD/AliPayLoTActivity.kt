/*
 * Connects a face-scan cashier to a payment step. init registers the activity as the message
 * listener and wires two buttons that start the cashier for an amount of 0.01 or stop it.
 * onMessage parses each incoming message as nested JSON, and when the cashierChangedResult object
 * reports success it passes that object's barCode to toVPay. toVPay submits the code through
 * VPayInfoUtil.onVPayScanAuthCode, and the payment callback stops the cashier on success, failure
 * and timeout. Only on success is the bar code then reported as a transaction through the
 * data-driver API.
 */
package com.lorrelin.VD

import android.widget.Button
import com.alibaba.fastjson.JSONObject
import com.alipay.iot.IotDefaultTinyApp
import com.alipay.iot.listener.IotBuddyMessageListener
import com.alipay.iot.sdk.APIManager
import com.alipay.iot.sdk.datadriver.DataDriverAPI
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.hardware.util.VPayInfoUtil
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback

class AliPayLoTActivity :BaseActivity(),IotBuddyMessageListener {
    override fun init() {
        // Passing this activity as the listener is what routes cashier results into onMessage
        // below.
        IotDefaultTinyApp.onBuddyMessage(this)
        findViewById<Button>(R.id.toPay_bt).setOnClickListener {
            IotDefaultTinyApp.startCashier("0.01");
        }
        findViewById<Button>(R.id.toStop_bt).setOnClickListener {
            IotDefaultTinyApp.stopCashier()
        }
    }

    override fun onMessage(message: JSONObject?) {
        MyLog.i("================================================")
        // Any parse or null error in the nested JSON is caught and only printed, so a malformed
        // message is dropped and the cashier is left running.
        try {
            MyLog.i(message.toString())
            val string = message?.getString("message")
            if (string != null) {
                MyLog.i(string)
            }
            val jsonObject = JSONObject.parseObject(string)
            val cashierChangedResult = jsonObject.getString("cashierChangedResult")
            if (!CheckUtil.isEmpty(cashierChangedResult)) {
                val jSONObject = JSONObject.parseObject(cashierChangedResult)
                val success = jSONObject.getBoolean("success")
                if (success) {
                    val barCode = jSONObject.getString("barCode")
                    MyLog.i("刷脸成功，付款码为："+barCode)
                    toVPay(barCode)
                } else {
                    val errorMessage = jSONObject.getString("errorMessage")
                    MyLog.e("刷脸失败，错误码为："+errorMessage)
                }
                MyLog.i(cashierChangedResult)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 微支付支付 授权码
     */
    private fun toVPay(barCode: String) {
        // The bar code is passed as the auth code; the other arguments go through as they stand.
        VPayInfoUtil.onVPayScanAuthCode(
            barCode,
            1,
            "",
            "1",
            object : FastPaymentCallback {
                override fun onPaySuccess(
                    payNo: String?,
                    bizNo: String?,
                    tradeNo: String?,
                    extra: String?
                ) {
                    MyLog.i("威支付支付成功")
                    // Each outcome except onPayments closes the cashier, so it ends whether the
                    // payment succeeds, fails or times out.
                    IotDefaultTinyApp.stopCashier()

                    //支付成功上报
                    transactionReporting(barCode)
                }

                override fun onPayFailure(reason: String, code: Int) {
                    MyLog.i("威支付支付失败=$reason")
                    IotDefaultTinyApp.stopCashier()

                }

                override fun onPayments(payments: String) {
                    MyLog.i("onPayments=$payments")
                }

                override fun onPayTimeOut(
                    payNo: String,
                    bizNo: String,
                    payWay: Int
                ) {
                    MyLog.i("onPayTimeOut 超时")
                    IotDefaultTinyApp.stopCashier()

                }

            })
    }

    /**
     * 刷脸支付上报交易数据
     */
    private  fun transactionReporting(barCode:String){
        // The call returns an int status; every value is logged, and only 0 is treated as a
        // successful report.
        val transactionDemo = APIManager.getInstance().dataDriverAPI
            .dataDriverReportTransaction( DataDriverAPI.TransactionDataType.TransactionDataTypeBarCode,barCode);
        MyLog.i( "交易上报结果：$transactionDemo")
        if (transactionDemo == 0){
            MyLog.i("交易上报成功")
        }
    }

    override fun setLayoutRes(): Int = R.layout.app_main
}
