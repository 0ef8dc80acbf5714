/*
 * Collects a memo title and content. setType must be called before showing, because it sets the
 * window title, clears the content, picks the input type and locks the title field for an update.
 * The listener gets both texts together with the type and update flag it was given.
 */
package com.lorrelin.archives.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import com.lorrelin.archives.R
import com.lorrelin.corelibrary.util.MyToast

/** 备注：type 0 文字、1 数字；新增时填标题和内容，修改时标题不能改 */
class RemarksDialog(context: Context) : Dialog(context) {
    private var type = 0
    private var isUpdate = false
    private var listener: OnClickListener? = null

    interface OnClickListener {
        fun click(title: String, content: String, type: Int, isUpdate: Boolean)
    }

    init {
        setContentView(R.layout.archives_dialog_remarks)
        findViewById<Button>(R.id.remarks_cancel_bt).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.remarks_ok_bt).setOnClickListener {
            val title = et(R.id.remarks_title_et).text.toString().trim()
            if (title.isEmpty()) return@setOnClickListener MyToast.showError("请输入备注标题")
            listener?.click(title, et(R.id.remarks_content_et).text.toString().trim(), type, isUpdate)
            dismiss()
        }
    }

    private fun et(id: Int) = findViewById<EditText>(id)

    fun setType(type: Int, isUpdate: Boolean) {
        this.type = type
        this.isUpdate = isUpdate
        super.setTitle(if (type == 0) "文字备注" else "数字备注")
        // For an update the title is kept and disabled, so setTitle can fill it before or after
        // this call; for a new memo it is cleared here.
        et(R.id.remarks_title_et).apply { isEnabled = !isUpdate; if (!isUpdate) setText("") }
        et(R.id.remarks_content_et).apply {
            setText("")
            // Any type other than 0 gets the numeric keyboard that allows decimals.
            inputType = if (type == 0) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
    }

    /**
     * This takes String?, so a String argument picks this overload, which fills the title field
     * and not the window title that Dialog.setTitle sets.
     */
    fun setTitle(title: String?) {
        et(R.id.remarks_title_et).setText(title)
    }

    fun setOnclickListener(listener: OnClickListener) {
        this.listener = listener
    }
}
