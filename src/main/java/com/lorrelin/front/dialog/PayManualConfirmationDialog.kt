/*
 * Shows the amount and payment name of the pos_pay given to the constructor. Confirm passes that
 * same object unchanged to the callback and then closes; cancel just closes.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.pos.up.pos_pay

/**
 * 人工确认：支付结果查不到时，收银员确认顾客已付款后按这笔记账
 */
class PayManualConfirmationDialog(context: Context, private val pay: pos_pay) : BaseDialog<PayManualConfirmationDialog>(context) {
    private var callBack: ((pos_pay) -> Unit)? = null

    override fun setLayoutRes() = R.layout.front_dialog_pay_manual_confirmation

    override fun findView(rootView: View) {
        rootView.findViewById<View>(R.id.cancel_bt).setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.confirm_bt).setOnClickListener { callBack?.invoke(pay); dismiss() }
    }

    override fun setUiBeforShow() {
        // A null pay_name is shown as empty inside the brackets.
        findViewById<TextView>(R.id.msg_tv).text = "请确认顾客已支付 ${MyDataConvert.doubleToString(pay.fact_amt)} 元（${pay.pay_name ?: ""}）"
    }

    fun setCallBack(l: (pos_pay) -> Unit) = apply { callBack = l }
}
