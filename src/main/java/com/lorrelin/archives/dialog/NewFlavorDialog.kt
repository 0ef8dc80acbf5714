/*
 * Dialog for a new flavor. The shared flavorForm wires the name field, the buttons and the check,
 * and this class only turns the name and code into an AddFlavor for the listener, which never
 * receives null.
 */
package com.lorrelin.archives.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddFlavor
import com.lorrelin.archives.util.PinYinUtil
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import kotlinx.android.synthetic.main.archives_dialog_flavor.*

/** 新增口味：名称（拼音码随名称生成，可改） */
class NewFlavorDialog(context: Context) : BaseDialog<NewFlavorDialog>(context) {
    private var listener: ((AddFlavor?) -> Unit)? = null

    init {
        flavorForm { name, code -> listener?.invoke(AddFlavor(name, code)) }
    }

    fun setDetermineListener(onDetermineListener: (AddFlavor?) -> Unit): NewFlavorDialog {
        listener = onDetermineListener
        return this
    }

    override fun setLayoutRes(): Int = R.layout.archives_dialog_flavor
    override fun findView(rootView: View?) {}
    override fun setUiBeforShow() {}
}

/** 口味表单：名称改动时生成拼音码；确定时名称不能为空，回调名称和拼音码后关闭 */
internal fun Dialog.flavorForm(ok: (String, String) -> Unit) {
    // Each change to the name overwrites the code field, so a hand-edited code is lost if the name
    // is edited again afterwards.
    dialog_name_et.doAfterTextChanged { dialog_code_et.setText(PinYinUtil().getPinYin(it.toString())) }
    dialog_cancel_bt.setOnClickListener { dismiss() }
    dialog_ok_bt.setOnClickListener {
        val name = dialog_name_et.text.toString().trim()
        // An empty name shows a hint and leaves the dialog open.
        if (name.isEmpty()) return@setOnClickListener MyToast.showInfo("请输入名称")
        ok(name, dialog_code_et.text.toString().trim())
        dismiss()
    }
}
