/*
 * Asks for a numeric fresh-product code for one list row. setData sets the title and row position
 * and clears the field. Confirm passes the entered text and that position to the listener unless
 * the field is empty.
 */
package com.lorrelin.hardware.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.lorrelin.corelibrary.util.MyToast

/** 修改商品的生鲜码 */
class UpdateCodeDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private val code = EditText(context).apply { hint = "生鲜码"; inputType = InputType.TYPE_CLASS_NUMBER }
    /**
     * Row position echoed back to the listener so the caller knows which item to change; it is 0
     * until setData runs.
     */
    private var position = 0
    private var listener: ((String, Int) -> Unit)? = null

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(code)
            addView(Button(context).apply {
                text = "确定"
                setOnClickListener {
                    if (code.text.isEmpty()) {
                        MyToast.showInfo("请输入生鲜码")
                        return@setOnClickListener
                    }
                    // The code is passed as text, so leading zeros survive.
                    listener?.invoke(code.text.toString(), position)
                    dismiss()
                }
            })
        })
    }

    fun setData(name: String, position: Int) {
        setTitle(name)
        this.position = position
        code.setText("")
    }

    fun setClickListener(listener: (String, Int) -> Unit) {
        this.listener = listener
    }
}
