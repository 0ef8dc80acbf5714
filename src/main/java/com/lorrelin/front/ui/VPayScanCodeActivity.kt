/*
 * Runs a small, dialog-sized payment screen that reads a scanned payment code and charges the
 * amount passed in the launching intent, choosing the route by the intent_pay_way extra. Scanner
 * keystrokes land in payCodeEt, and Enter calls payCode. For payWay 0, payCode opens a
 * FastPaymentDialog; for payWay 1 it calls FastPayManager, and this mode can also request a JD
 * QR-code payment. Every success path ends in onPaySuccessFinish, which copies pos_pay fields onto
 * the launching intent and finishes. The QR flow shares jDQrCodeResultCallback: a timeout stores
 * the order and sheet numbers that the continue-query and cancel buttons then read, and
 * viewVisibility switches between code entry and the timeout controls.
 */
package com.lorrelin.front.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.util.ChannelUtils
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.OnClickUtil
import com.lorrelin.front.R
import com.lorrelin.front.dialog.FastPaymentDialog
import com.lorrelin.front.dialog.PayManualConfirmationDialog
import com.lorrelin.hardware.manager.FastPayManager
import com.lorrelin.hardware.manager.FastPayResult
import com.lorrelin.hardware.manager.fastpaymanager.FastJDPayManager
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback

class VPayScanCodeActivity : BaseActivity() {
    private var fastPaymentDialog: FastPaymentDialog? = null
    private var payManualConfirmationDialog: PayManualConfirmationDialog? = null
    /**
     * Falls back to 0.0 when the launching intent carries no vpay_amt extra.
     */
    private var payAmt = 0.0
    private var goodsJsom: String? = null
    /**
     * This and jDSheetNo are set only by onPayTimeOut, and are read by the continue-query button
     * and toCancelJDPay.
     */
    private var jDOrderNo: String? = null
    private var jDSheetNo: String? = null

    // 支付方式：0 快捷支付，1 京东支付
    private var payWay = 0

    override fun setLayoutRes(): Int {
        return R.layout.front_activity_vpay
    }

    override fun init() {
        setFinishOnTouchOutside(false)
        // Runs before requestFocus, so focusing the field for scanner input does not bring up the
        // soft keyboard.
        forbidKeyBoard()
        findViewById<EditText>(R.id.payCodeEt).requestFocus()
        setActivitySize(0.5, 0.35)
        // Starts in the code-entry state: field and amount shown, timeout controls hidden.
        viewVisibility(false)

        payAmt = intent.getDoubleExtra("vpay_amt", 0.00)
        goodsJsom = intent.getStringExtra("vpay_goods")
        payWay = intent.getIntExtra("intent_pay_way", 0)
        // A payWay other than 0 or 1 matches no branch, so the layout keeps its default texts and
        // payCode then does nothing.
        when (payWay) {
            0 -> {
                // When MerchantName is null, the number from getBwNo is shown instead.
                findViewById<TextView>(R.id.merchantNo_tv).text =
                    Parameters.MerchantName ?: Parameters.getBwNo()
            }
            1 -> {
                findViewById<TextView>(R.id.title_tv).text = "京东支付"
                findViewById<TextView>(R.id.merchantNo_tv).text = ""
                findViewById<Button>(R.id.payment_code_bt).visibility = VISIBLE
                findViewById<Button>(R.id.payment_code_bt).setOnClickListener { getJDPayQrCode() }
                findViewById<Button>(R.id.cancel_payment_bt).setOnClickListener {
                    SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("取消查询")
                        .setContentText("取消查询后，将收不到客户扫码支付结果，是否取消查询？")
                        .setCancelButton("取消") { dialog ->
                            dialog.dismissWithAnimation()
                        }
                        .setConfirmButton("确定") { dialog ->
                            toCancelJDPay()
                            dialog.dismissWithAnimation()
                        }.show()
                }
                findViewById<Button>(R.id.continue_query_bt).setOnClickListener {
                    // The query runs if at least one number is present. For example, with only a
                    // sheet number stored after a timeout, it still goes ahead; it stops only when
                    // both are empty.
                    if (CheckUtil.isEmpty(jDOrderNo) && CheckUtil.isEmpty(jDSheetNo)) {
                        MyToast.showError("业务单号为空！")
                        return@setOnClickListener
                    }
                    // Returns to the entry view behind the loading indicator; the outcome comes
                    // back through jDQrCodeResultCallback, just as when the QR code was first
                    // requested.
                    viewVisibility(false)
                    onShowLoading("等待支付中。。。", false)
                    FastJDPayManager.toQueryJDPayResult(
                        jDOrderNo,
                        jDSheetNo,
                        jDQrCodeResultCallback
                    )
                }
            }
        }

        findViewById<TextView>(R.id.payAmtTv).text = "￥ ${payAmt}"
        findViewById<Button>(R.id.break_bt).setOnClickListener { finish() }
        findViewById<EditText>(R.id.payCodeEt).setOnEditorActionListener { _, _, event ->
            if (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                payCode()
            }
            // Returning false leaves the event unconsumed.
            false
        }
    }

    /**
     * 按支付方式发起付款码支付
     */
    private fun payCode() {
        val payCode = findViewById<EditText>(R.id.payCodeEt).text.toString()
        // A false result from isFastClick is treated as a repeated trigger and dropped, so one
        // scan cannot start two payments.
        if (!OnClickUtil.isFastClick()) {
            MyLog.e("支付连续调用！！！")
            return
        }

        when (payWay) {
            0 -> {
                toFastPay(payCode)
            }
            1 -> {
                toJDPay(payCode)
            }
        }
    }

    private fun toJDPay(payCode: String) {
        // The last two arguments are the amount and null. Each callback below empties payCodeEt so
        // the next scan starts from a blank field.
        FastPayManager.startFastPay(
            payCode,
            this,
            object : FastPayResult {
                override fun onFastPaySuccess(pay: pos_pay) {
                    MyLog.i(pay.toString())
                    onPaySuccessFinish(pay)
                    findViewById<EditText>(R.id.payCodeEt).setText("")
                }

                override fun onFastPayFailure(error: String) {
                    MyToast.showInfo("支付失败，请重新支付！")
                    findViewById<EditText>(R.id.payCodeEt).setText("")
                }

                // The payType argument is not used; every confirmation case takes the same manual
                // confirmation dialog.
                override fun onFastPayPeopleConfirm(pay: pos_pay, payType: Int) {
                    MyLog.i(pay.toString())
                    toManualConfirmation(pay)
                    findViewById<EditText>(R.id.payCodeEt).setText("")
                }
            },
            payAmt,
            null
        )
    }

    private fun toFastPay(payCode: String) {
        // Any earlier dialog is dismissed before the reference is replaced, so an old one is not
        // left open.
        if (fastPaymentDialog != null) {
            if (fastPaymentDialog?.isShowing!!) {
                fastPaymentDialog?.dismiss()
            }
        }

        // The three lambdas are, in order, the failure, success and manual-confirmation handlers,
        // and they mirror the three FastPayResult methods used in toJDPay.
        fastPaymentDialog = FastPaymentDialog(this, payCode, payAmt, goodsJsom)
            .setCallback({
                MyToast.showInfo("支付失败，请重新支付！")
                findViewById<EditText>(R.id.payCodeEt).setText("")
            }, { pay: pos_pay ->
                MyLog.i(pay.toString())
                onPaySuccessFinish(pay)
                findViewById<EditText>(R.id.payCodeEt).setText("")
            }, { pay: pos_pay ->
                MyLog.i(pay.toString())
                toManualConfirmation(pay)
                findViewById<EditText>(R.id.payCodeEt).setText("")
            })
        fastPaymentDialog?.show()
    }

    private fun toManualConfirmation(pay: pos_pay) {
        // As in toFastPay, an open confirmation dialog is closed before a new one replaces it.
        if (payManualConfirmationDialog != null) {
            if (payManualConfirmationDialog?.isShowing!!) {
                payManualConfirmationDialog?.dismiss()
            }
        }
        payManualConfirmationDialog = PayManualConfirmationDialog(this, pay).setCallBack {
            // Closes the payment dialog under the confirmation. The ?. makes this a no-op when no
            // fast payment dialog was created, as on the payWay 1 path.
            fastPaymentDialog?.dismiss()
            onPaySuccessFinish(it)
        }
        payManualConfirmationDialog?.show()
    }

    private fun onPaySuccessFinish(pay: pos_pay) {
        // Reuses the launching intent, so its original extras, such as vpay_amt, go back to the
        // caller along with the result fields.
        val intent: Intent = intent
        val bundle = Bundle()
        bundle.putString("message", "支付成功")
        bundle.putInt("status", 1)
        intent.putExtra("third_order_id", pay.orderpay_no)
        intent.putExtra("leshua_order_id", pay.other_no)
        intent.putExtra("PAYTYPE", pay.vpay_type)
        // card_no is returned under JD_BANK_TRADE_NUM only when ChannelUtils reports the JD
        // channel.
        if (ChannelUtils.isJD()) {
            intent.putExtra("JD_BANK_TRADE_NUM", pay.card_no)
        }
        intent.putExtras(bundle)
        // -1 equals Activity.RESULT_OK.
        setResult(-1, intent)
        finish()
    }

    /**
     * 京东支付结果回调
     */
    private val jDQrCodeResultCallback = object : FastPaymentCallback {
        override fun onPaySuccess(
            orderNo: String?,
            masterId: String?,
            tradeId: String?,
            payType3: String?
        ) {
            MyToast.showSuccess("支付成功")
            // Builds a pos_pay from the callback identifiers, so a QR-code success returns the
            // same result shape as a scanned-code payment.
            val jdSuccessPay =
                FastJDPayManager.getJDSuccessPay(orderNo, masterId, tradeId, payType3)
            onPaySuccessFinish(jdSuccessPay)
        }

        // 交易失败
        override fun onPayFailure(errorMsg: String?, errorCode: Int) {
            // Only the loading indicator is removed; the entry view stays, so the cashier can scan
            // again or request a new QR code.
            onHideLoading()
            MyToast.showError("支付失败，$errorMsg")
            MyLog.e("支付失败 $errorMsg")
        }

        // The QR code is sent to local receivers on "com.lorrelin.VPAY" with payType 1; toCancelJDPay
        // sends an empty code with payType -1 on the same action.
        override fun onPayments(qrCode: String?) {
            val intent = Intent("com.lorrelin.VPAY")
            intent.putExtra("payQrCode", qrCode)
            intent.putExtra("payType", 1)
            LocalBroadcastManager.getInstance(this@VPayScanCodeActivity).sendBroadcast(intent)
        }

        override fun onPayTimeOut(orderNo: String?, sheetNo: String?, status: Int) {
            MyLog.d("支付超时 支付订单号$orderNo")
            MyLog.d("支付超时 业务单号$sheetNo")
            // These numbers are kept so that "continue query" and "cancel" can refer to this order
            // after the loading indicator is gone.
            jDOrderNo = orderNo
            jDSheetNo = sheetNo
            onHideLoading()
            // Replaces code entry with the timeout controls, which include the continue-query and
            // cancel buttons.
            viewVisibility(true)
        }
    }

    private fun getJDPayQrCode() {
        // The loading indicator stays up until onPayFailure or onPayTimeOut hides it, or until a
        // success finishes the activity.
        onShowLoading("等待支付中。。。", false)
        FastJDPayManager.startJDQrCodePay(payAmt, jDQrCodeResultCallback)
    }

    private fun forbidKeyBoard() {
        // Hiding the soft keyboard through the window mode alone does not stop it from opening on
        // focus, so the EditText flag is also switched off below.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        val cls = EditText::class.java
        try {
            // The method is looked up by name through reflection; any failure is only printed, and
            // the keyboard may then appear on focus.
            val setShowSoftInputOnFocus =
                cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(findViewById<EditText>(R.id.payCodeEt), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun jDPayTimeOutContinueQuery(orderNo: String?, sheetNo: String?) {
        SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
            .setTitleText("支付超时")
            .setContentText("是否继续查询")
            .setCancelButton("取消") { dialog ->
                onHideLoading()
                dialog.dismissWithAnimation()
            }
            .setConfirmButton("继续查询") { dialog ->
                FastJDPayManager.toQueryJDPayResult(
                    orderNo,
                    sheetNo,
                    jDQrCodeResultCallback
                )
                dialog.dismissWithAnimation()
                onShowLoading("等待支付中。。。", false)
            }.show()
    }

    /**
     * 视图显示控制
     */
    private fun viewVisibility(visibility: Boolean) {
        // true means the timeout state and false means the code-entry state.
        if (visibility) {
            findViewById<EditText>(R.id.payCodeEt).visibility = GONE
            findViewById<TextView>(R.id.payAmtTv).visibility = GONE
            findViewById<ConstraintLayout>(R.id.front_vpay_cl).visibility = VISIBLE
        } else {
            findViewById<EditText>(R.id.payCodeEt).visibility = VISIBLE
            findViewById<TextView>(R.id.payAmtTv).visibility = VISIBLE
            // Focus returns to the field so the next scan is typed into it.
            findViewById<EditText>(R.id.payCodeEt).requestFocus()
            findViewById<ConstraintLayout>(R.id.front_vpay_cl).visibility = GONE
        }
    }

    private fun toCancelJDPay() {
        FastJDPayManager.toCancelJDPay(jDSheetNo)
        // Clears the QR image shown in this activity, and the broadcast below tells local
        // receivers to reset theirs.
        findViewById<ImageView>(R.id.qrCode_im).setImageBitmap(null)
        findViewById<ImageView>(R.id.qrCode_im).visibility = GONE
        val intent = Intent("com.lorrelin.VPAY")
        intent.putExtra("payQrCode", "")
        intent.putExtra("payType", -1)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        // Ends in the code-entry state with no loading indicator, ready for a new payment.
        viewVisibility(false)
        onHideLoading()
    }
}
