/*
 * Shows a single input prefilled with the memo given through setMemo. On confirm it hands the
 * trimmed text to the listener, then closes; cancel just closes.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.front.R

/**
 * 整单备注
 */
class AllMemoDialog(context: Context) : BaseDialog<AllMemoDialog>(context) {
    private lateinit var memoEt: EditText
    private var memo: String? = null
    private var onConfirm: ((String) -> Unit)? = null

    override fun setLayoutRes() = R.layout.front_dialog_input

    override fun findView(rootView: View) {
        memoEt = rootView.findViewById(R.id.input_et)
        memoEt.hint = "请输入整单备注"
        rootView.findViewById<View>(R.id.cancel_bt).setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.confirm_bt).setOnClickListener {
            // There is no emptiness check, so clearing the field confirms an empty string.
            onConfirm?.invoke(memoEt.text.toString().trim())
            dismiss()
        }
    }

    override fun setUiBeforShow() {
        // Fills the field from the stored memo before showing; a null memo shows as empty.
        memoEt.setText(memo ?: "")
    }

    fun setMemo(memo: String?) = apply { this.memo = memo }

    fun setOnComfirmClickListener(l: (String) -> Unit) = apply { onConfirm = l }
}
