/*
 * Shows a payment amount and lets the customer pick one of four payment types, or scan a payment
 * code, then closes. Each icon and its label call setPayType, which hands the chosen SelfPayType
 * to the payType callback only when a VPay config exists for the current SoftId and BranchNo.
 * Otherwise it shows a toast and the dialog stays open. Scanner input arrives as key events:
 * onKeyDown clears the buffer at the start of each code, and onKeyUp appends characters until
 * Enter, then passes the code to payCodeCallback. The setters return the dialog so calls can be
 * chained before showing it.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.RegularUtil
import com.lorrelin.front.R
import com.lorrelin.front.ui.selfHelp.selfPay.SelfPayType
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

class SelfPayDialog(mContext: Context) : BaseDialog<SelfPayDialog>(mContext), View.OnClickListener {

    /**
     * Characters of the code being scanned; it is set to empty on the first key down after each
     * Enter.
     */
    private var mDataScanString: String? = null
    /**
     * True when the next key down starts a new code. It goes false once the buffer is cleared and
     * back to true on Enter, so one scan can span many key events.
     */
    private var mDataScanClean = true
    private var payType: ((type: SelfPayType) -> Unit)? = null
    private var payCodeCallback: ((code: String) -> Unit)? = null
    private var backCall: (() -> Unit)? = null

    override fun setLayoutRes(): Int  = R.layout.front_dialog_self_pay

    override fun findView(rootView: View) {

    }

    /**
     * Size fractions handed to BaseDialog; when isScreenChange() is true the height is larger and
     * the width narrower.
     */
    override fun initHeight(): Float =
        when {
            isScreenChange() -> 0.70f
            else -> 0.45f
        }

    override fun initWidth(): Float =
        when {
            isScreenChange() -> 0.55f
            else -> 0.80f
        }

    /**
     * Touches outside the dialog are ignored, and every payment icon and label shares this click
     * listener.
     */
    override fun setUiBeforShow() {
        setMIsCanceleOnTouchOut(false)

        findViewById<Button>(R.id.break_bt).setOnClickListener(this)
        findViewById<ImageView>(R.id.pay_brush_face_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.pay_brush_face_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.pay_weChat_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.pay_weChat_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.pay_aliPay_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.pay_aliPay_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.pay_quick_pass_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.pay_quick_pass_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Compares the clicked view with each looked-up view, so an icon and its label both lead
        // to the same SelfPayType.
        when (v) {
            findViewById<Button>(R.id.break_bt) ->{
                backCall?.invoke()
                dismiss()
            }
            findViewById<ImageView>(R.id.pay_brush_face_iv) -> setPayType(SelfPayType.BrushFacePay)
            findViewById<TextView>(R.id.pay_brush_face_tv) -> setPayType(SelfPayType.BrushFacePay)
            findViewById<ImageView>(R.id.pay_weChat_iv) -> setPayType(SelfPayType.WeChatPay)
            findViewById<TextView>(R.id.pay_weChat_tv) -> setPayType(SelfPayType.WeChatPay)
            findViewById<ImageView>(R.id.pay_aliPay_iv) -> setPayType(SelfPayType.AliPay)
            findViewById<TextView>(R.id.pay_aliPay_tv) ->  setPayType(SelfPayType.AliPay)
            findViewById<ImageView>(R.id.pay_quick_pass_iv) -> setPayType(SelfPayType.QuickPassPay)
            findViewById<TextView>(R.id.pay_quick_pass_tv) ->  setPayType(SelfPayType.QuickPassPay)
        }
    }

    fun setData(data: Double) :SelfPayDialog = apply {
        // The amount is formatted by MyDataConvert.DoubleToDouble2 and prefixed with the yuan
        // sign.
        findViewById<TextView>(R.id.paymentAmount_tv).text = "¥ ${MyDataConvert.DoubleToDouble2(data)}"
    }

    private fun setPayType(data: SelfPayType) {
        // The type is passed on and the dialog closed only when a VPay config is found for
        // Parameters.SoftId and Parameters.BranchNo. Otherwise an info toast asks the user to
        // contact staff, and the dialog stays open for another choice.
        if (DaoUtils.getVPayConfigManager().getVPayData(Parameters.SoftId, Parameters.BranchNo) != null){
            payType?.invoke(data)
            dismiss()
        }else{
            MyToast.showInfo("请联系店员，设置支付参数！")
        }
    }

    fun setPayTypeCallback(payType: (type: SelfPayType) -> Unit): SelfPayDialog  = apply {
        this.payType = payType
    }

    fun setPayBarCodeCallback(barCode: (code: String) -> Unit): SelfPayDialog = apply {
        payCodeCallback = barCode
    }

    fun setBackCall(call: () -> Unit): SelfPayDialog  = apply {
        backCall = call
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (mDataScanClean) {
            mDataScanString = ""
            mDataScanClean = false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {

        // Scanner input arrives as key events; collect characters until Enter
        mDataScanString += RegularUtil.asciiToString(event)

        // Enter ends the code. The flag is set so the next key down clears the buffer, then the
        // buffer is trimmed, given to payCodeCallback and the dialog closes. For example, keys 6,
        // 9 and Enter deliver the trimmed text built from those three events.
        if (event.keyCode === KeyEvent.KEYCODE_ENTER) {
            mDataScanClean = true
            mDataScanString = mDataScanString?.trim()

            mDataScanString?.let{ payCodeCallback?.invoke(it); dismiss() }
        }

        return super.onKeyUp(keyCode, event)
    }
}
