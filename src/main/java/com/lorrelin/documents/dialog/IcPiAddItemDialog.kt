/*
 * Scan-entry settings dialog. setData prefills the per-scan quantity, the remember box and the
 * append/overwrite choice. On sure, the quantity is validated and then two callbacks run: the mode
 * callback first, then the quantity callback with the remember flag.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lorrelin.corelibrary.util.MyToast

/** 扫码录入方式：每次的数量、追加或改写、是否记住 */
class IcPiAddItemDialog<T>(context: Context) : DocListDialog<IcPiAddItemDialog<T>>(context) {
    private var onSure: ((Double, Boolean) -> Unit)? = null
    private var onPosition: ((Boolean) -> Unit)? = null
    private val group = RadioGroup(context)
    private val cbRemember = CheckBox(context).apply { text = "记住" }

    init {
        tvTitle.text = "扫码录入"
        btnSearch.visibility = View.GONE
        listView.visibility = View.GONE
        etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Ids 0 and 1 encode append and overwrite; both setData and the sure handler rely on this
        // mapping.
        group.addView(RadioButton(context).apply { id = 0; text = "追 加" })
        group.addView(RadioButton(context).apply { id = 1; text = "改 写" })
        llTypes.addView(group)
        llTypes.addView(cbRemember)
        btnSure.setOnClickListener {
            val n = etInput.text.toString().trim().toDoubleOrNull() ?: return@setOnClickListener MyToast.showWarning("请输入数值")
            dismiss()
            // Passes true only when overwrite (id 1) is checked; an unchecked group gives -1 and
            // so reports append.
            onPosition?.invoke(group.checkedRadioButtonId == 1)
            onSure?.invoke(n, cbRemember.isChecked)
        }
    }

    /** 数量、是否记住、false 追加 / true 改写 */
    fun setData(numb: Double, remember: Boolean, type: Boolean): IcPiAddItemDialog<T> {
        // Double.toString shows a quantity of 1 as "1.0".
        etInput.setText(numb.toString())
        cbRemember.isChecked = remember
        group.check(if (type) 1 else 0)
        return this
    }

    fun setOnComfirmClickListener(l: (Double, Boolean) -> Unit): IcPiAddItemDialog<T> {
        onSure = l
        return this
    }

    fun setOnPositionClickListener(l: (Boolean) -> Unit): IcPiAddItemDialog<T> {
        onPosition = l
        return this
    }
}
