/*
 * Confirms a recharge with a title, content and checkbox label set by the caller; OK closes the
 * dialog and reports whether the print checkbox is ticked, while Cancel only closes it.
 */
package com.lorrelin.vip.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.vip.R

/** 充值确认：勾选是否打印凭证，确定时回传 */
class VipRechargeDialog(context: Context) : BaseDialog<VipRechargeDialog>(context) {
    private var okListener: ((Boolean) -> Unit)? = null

    override fun setLayoutRes() = R.layout.vip_dialog_recharge

    override fun findView(rootView: View) {
        rootView.findViewById<View>(R.id.bt_cancel).setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.bt_ok).setOnClickListener {
            dismiss()
            // The checkbox is read after dismiss, and its state at confirmation is what gets
            // passed.
            okListener?.invoke(rootView.findViewById<CheckBox>(R.id.cb_print).isChecked)
        }
    }

    override fun setUiBeforShow() {}

    /**
     * Writes the title into the layout's own title view instead of the window title.
     */
    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * These setters look views up in the content, so the content view must already be set.
     */
    fun setCheckboxText(text: String) {
        findViewById<CheckBox>(R.id.cb_print).text = text
    }

    fun setContent(text: String) {
        findViewById<TextView>(R.id.tv_content).text = text
    }

    fun setOkListener(listener: (Boolean) -> Unit) {
        okListener = listener
    }
}
