/*
 * Collects a numeric member password and hands the trimmed text to the confirm listener. Only the
 * cancel button runs the cancel listener, and both buttons close the dialog.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R

/**
 * 会员密码校验
 */
class VipVerifyDialog(context: Context) : BaseDialog<VipVerifyDialog>(context) {
    private lateinit var pwEt: EditText
    private var onConfirm: ((String) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    override fun setLayoutRes() = R.layout.front_dialog_input

    override fun findView(rootView: View) {
        pwEt = rootView.findViewById(R.id.input_et)
        pwEt.hint = "请输入会员密码"
        // The numeric password type masks the digits and brings up a number keypad.
        pwEt.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        rootView.findViewById<View>(R.id.cancel_bt).setOnClickListener {
            onCancel?.invoke()
            dismiss()
        }
        rootView.findViewById<View>(R.id.confirm_bt).setOnClickListener {
            val pw = pwEt.text.toString().trim()
            // Empty input shows a prompt and keeps the dialog open without calling either
            // listener.
            if (pw.isEmpty()) {
                MyToast.showInfo("请输入会员密码")
                return@setOnClickListener
            }
            onConfirm?.invoke(pw)
            dismiss()
        }
    }

    override fun setUiBeforShow() {
        // Cleared before showing, so a password typed earlier is not shown again.
        pwEt.setText("")
    }

    fun setOnComfirmClickListener(l: (String) -> Unit) = apply { onConfirm = l }

    fun setOnCancelClickListener(l: () -> Unit) = apply { onCancel = l }
}
