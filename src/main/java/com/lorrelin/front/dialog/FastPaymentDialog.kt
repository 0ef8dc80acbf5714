/*
 * Drives one payment-code charge through FastVPayManager. Showing the dialog starts the charge
 * with this dialog as the FastPaymentCallback, and the callback methods update the title, hint and
 * the ll button panel. Success builds a pos_pay from the manager and closes the dialog; failure
 * and timeout reveal buttons to give up, keep querying or confirm by hand. Touch-outside cancel is
 * turned off and back is ignored, so the dialog closes only through its buttons or on success.
 * setCallback must be called before show, or the results reach no listener.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.front.R
import com.lorrelin.hardware.manager.fastpaymanager.FastVPayManager
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback

/**
 * 威支付付款码支付：等结果；失败或超时后可继续查询、人工确认或放弃
 */
class FastPaymentDialog(context: Context, private val payCode: String, private val payAmt: Double, private val goodsJson: String?) :
    BaseDialog<FastPaymentDialog>(context), FastPaymentCallback {
    private var onFail: (() -> Unit)? = null
    private var onSuccess: ((pos_pay) -> Unit)? = null
    private var onManualConfirmation: ((pos_pay) -> Unit)? = null

    override fun setLayoutRes() = R.layout.front_dialog_fast_payment

    override fun findView(rootView: View) {
        rootView.findViewById<View>(R.id.cancel_payment_bt).setOnClickListener { onFail?.invoke(); dismiss() }
        rootView.findViewById<View>(R.id.failed_to_confirm_bt).setOnClickListener { onFail?.invoke(); dismiss() }
        rootView.findViewById<View>(R.id.manual_confirmation_bt).setOnClickListener {
            // Hands over the manager's manual-confirmation payment but does not dismiss this
            // dialog.
            onManualConfirmation?.invoke(FastVPayManager.getManualConfirmationPay())
        }
        rootView.findViewById<View>(R.id.continue_query_bt).setOnClickListener {
            // Hides the button panel while the new query runs; a later failure or timeout callback
            // shows it again.
            findViewById<TextView>(R.id.title).text = "支付结果查询中，请耐心等待！"
            findViewById<View>(R.id.ll).visibility = View.GONE
            FastVPayManager.toQueryVPayResult()
        }
    }

    override fun setUiBeforShow() {
        mIsCanceleOnTouchOut = false
        findViewById<TextView>(R.id.title).text = "快速支付：支付处理中，请耐心等待！"
        findViewById<TextView>(R.id.amount_tv).text = "付款金额：${MyDataConvert.DoubleToDouble2(payAmt)}"
        // Because the charge starts here, each show calls toStartVPay again with the constructor's
        // code, amount and goods.
        FastVPayManager.toStartVPay(payCode, payAmt, goodsJson, mContext, this)
    }

    fun setCallback(fail: () -> Unit, success: (pos_pay) -> Unit, manualConfirmation: (pos_pay) -> Unit) = apply {
        onFail = fail
        onSuccess = success
        onManualConfirmation = manualConfirmation
    }

    override fun onPaySuccess(payNo: String?, bizNo: String?, tradeNo: String?, type: String?) {
        onSuccess?.invoke(FastVPayManager.getOtherSuccessPay(payNo, bizNo, tradeNo, type))
        dismiss()
    }

    override fun onPayFailure(errMsg: String?, errCode: Int) {
        findViewById<TextView>(R.id.hint_tv).apply { text = "支付失败：$errMsg"; visibility = View.VISIBLE }
        // INVISIBLE keeps the two buttons' space in the layout; after a failure only cancel and
        // failed-to-confirm remain usable.
        findViewById<View>(R.id.manual_confirmation_bt).visibility = View.INVISIBLE
        findViewById<View>(R.id.continue_query_bt).visibility = View.INVISIBLE
        findViewById<View>(R.id.ll).visibility = View.VISIBLE
    }

    override fun onPayTimeOut(payNo: String?, bizNo: String?, status: Int) {
        findViewById<TextView>(R.id.title).text = "支付超时！"
        // Does not hide manual confirmation or continue query, so they stay available unless an
        // earlier failure hid them.
        findViewById<View>(R.id.ll).visibility = View.VISIBLE
    }

    override fun onPayments(msg: String?) {
        findViewById<TextView>(R.id.title).text = msg
    }

    /**
     * The empty override means the back key does nothing.
     */
    override fun onBackPressed() {}
}
