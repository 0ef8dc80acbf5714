/*
 * Takes a round-off amount against the receivable set through setData and passes it through
 * MyDataConvert.DoubleToDouble2 to the listener. Invalid input shows a toast and keeps the dialog
 * open.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R

/**
 * 手动抹零：输入抹零金额，须小于应收
 */
class WipeZeroDialog(context: Context) : BaseDialog<WipeZeroDialog>(context) {
    private lateinit var amtEt: EditText
    private var amount = 0.0
    private var onWipe: ((Double) -> Unit)? = null

    override fun setLayoutRes() = R.layout.front_dialog_input

    override fun findView(rootView: View) {
        amtEt = rootView.findViewById(R.id.input_et)
        amtEt.hint = "请输入抹零金额"
        amtEt.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        rootView.findViewById<View>(R.id.cancel_bt).setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.confirm_bt).setOnClickListener {
            val wipe = amtEt.text.toString().trim().toDoubleOrNull()
            // The wipe must be at least zero and strictly below the receivable. With amount 10.5,
            // input 0 or 0.5 passes, while 10.5, -1 or text fails; with amount 0, every input
            // fails.
            if (wipe == null || wipe < 0 || wipe >= amount) {
                MyToast.showInfo("抹零金额须小于应收金额")
                return@setOnClickListener
            }
            onWipe?.invoke(MyDataConvert.DoubleToDouble2(wipe))
            dismiss()
        }
    }

    override fun setUiBeforShow() {
        // Rebuilt from amount before showing, replacing the plain hint set in findView.
        amtEt.hint = "应收：${MyDataConvert.doubleToString(amount)}，请输入抹零金额"
    }

    fun setData(amount: Double) = apply { this.amount = amount }

    fun setOnClickListener(l: (Double) -> Unit) = apply { onWipe = l }
}
