/*
 * Collects a card number for a payment. setPayAmt supplies only the amount shown in the hint, and
 * confirm passes just the trimmed card number to the listener, leaving amounts to the caller.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R

/**
 * 银行卡支付：输入卡号，记录待收金额
 */
class BankCarPayDialog(context: Context) : BaseDialog<BankCarPayDialog>(context) {
    private lateinit var cardEt: EditText
    private var payAmt = 0.0
    private var listener: ((String) -> Unit)? = null

    override fun setLayoutRes() = R.layout.front_dialog_input

    override fun findView(rootView: View) {
        cardEt = rootView.findViewById(R.id.input_et)
        rootView.findViewById<View>(R.id.cancel_bt).setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.confirm_bt).setOnClickListener {
            val cardNo = cardEt.text.toString().trim()
            // An empty entry shows a toast and keeps the dialog open; nothing reaches the
            // listener.
            if (cardNo.isEmpty()) {
                MyToast.showInfo("请输入银行卡号")
                return@setOnClickListener
            }
            listener?.invoke(cardNo)
            dismiss()
        }
    }

    override fun setUiBeforShow() {
        // The hint is built here rather than in findView so it reflects the amount set before
        // showing.
        cardEt.hint = "支付金额：${MyDataConvert.doubleToString(payAmt)}，请输入银行卡号"
    }

    fun setPayAmt(amt: Double) = apply { payAmt = amt }

    fun setListener(l: (String) -> Unit) = apply { listener = l }
}
