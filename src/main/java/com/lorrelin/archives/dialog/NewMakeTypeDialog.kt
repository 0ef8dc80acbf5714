/*
 * Creates a make category from a name. It shares its layout with UpMakeTypeDialog, so the delete
 * button is hidden here.
 */
package com.lorrelin.archives.dialog

import android.content.Context
import android.view.View
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddcyMaketype
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import kotlinx.android.synthetic.main.archives_dialog_make_type.*

/** 新增做法分类：名称不能为空 */
class NewMakeTypeDialog(context: Context) : BaseDialog<NewMakeTypeDialog>(context) {
    private var listener: ((AddcyMaketype?) -> Unit)? = null

    init {
        dialog_del_bt.visibility = View.GONE
        dialog_cancel_bt.setOnClickListener { dismiss() }
        dialog_ok_bt.setOnClickListener {
            val name = dialog_name_et.text.toString().trim()
            // A name that is blank after trimming keeps the dialog open with a hint; otherwise the
            // listener gets a non-null AddcyMaketype and the dialog closes.
            if (name.isEmpty()) return@setOnClickListener MyToast.showInfo("请输入分类名称")
            listener?.invoke(AddcyMaketype(name))
            dismiss()
        }
    }

    fun setDetermineListener(listener: (AddcyMaketype?) -> Unit): NewMakeTypeDialog {
        this.listener = listener
        return this
    }

    override fun setLayoutRes(): Int = R.layout.archives_dialog_make_type
    override fun findView(rootView: View?) {}
    override fun setUiBeforShow() {}
}
