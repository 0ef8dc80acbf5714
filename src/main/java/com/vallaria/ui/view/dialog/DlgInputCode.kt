/*
 * initView adds an input box and an activate button to the given container. A click passes the
 * trimmed text to the listener and then dismisses the dialog.
 */
package com.vallaria.ui.view.dialog

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

/** 输入激活码 */
class DlgInputCode : BaseDialogFragment() {

    interface ActionActivateListener {
        fun onEventActivateCode(code: String)
    }

    /**
     * Held only in a field, so it is gone if the dialog is recreated by the system.
     */
    private var listener: ActionActivateListener? = null

    fun setListener(listener: ActionActivateListener) {
        this.listener = listener
    }

    override fun initView(container: ViewGroup) {
        val input = EditText(requireContext()).apply { hint = "请输入激活码"; tag = "code" }
        container.addView(LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(Button(context).apply {
                text = "激活"
                tag = "activate"
                setOnClickListener {
                    // An empty code is still passed on. With no listener set, the text is dropped
                    // and the dialog still closes.
                    listener?.onEventActivateCode(input.text.toString().trim())
                    dismiss()
                }
            })
        })
    }
}
