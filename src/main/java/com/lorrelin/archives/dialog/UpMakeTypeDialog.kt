/*
 * Renames or deletes one make category given as a tree Node. Both buttons build an UpcyMaketype
 * from the node set by setData and call their own listener. When no node has been set, both
 * listeners receive null.
 */
package com.lorrelin.archives.dialog

import android.content.Context
import android.view.View
import com.lorrelin.archives.R
import com.lorrelin.archives.data.UpcyMaketype
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.wesley_ui.treeListView.Node
import kotlinx.android.synthetic.main.archives_dialog_make_type.*

/** 管理做法分类：改名（名称不能为空）或删除；节点的 no 为上次修改时间 */
class UpMakeTypeDialog(context: Context) : BaseDialog<UpMakeTypeDialog>(context) {
    private var onUp: ((UpcyMaketype?) -> Unit)? = null
    private var onDel: ((UpcyMaketype?) -> Unit)? = null
    private var node: Node? = null

    init {
        dialog_title_tv.text = "管理做法分类"
        dialog_cancel_bt.setOnClickListener { dismiss() }
        dialog_ok_bt.setOnClickListener {
            val name = dialog_name_et.text.toString().trim()
            // A blank name keeps the dialog open, but delete has no such check.
            if (name.isEmpty()) return@setOnClickListener MyToast.showInfo("请输入分类名称")
            onUp?.invoke(data(name))
            dismiss()
        }
        dialog_del_bt.setOnClickListener {
            // Delete sends the node's stored name, not the edited text.
            onDel?.invoke(data(node?.name ?: ""))
            dismiss()
        }
    }

    // node.no is parsed as a Long, so "12345" gives 12345 and an empty or non-numeric no gives 0;
    // the id is converted with toInt().
    private fun data(name: String) = node?.let { UpcyMaketype(it.id.toInt(), it.no.toLongOrNull() ?: 0, name) }

    fun setData(node: Node): UpMakeTypeDialog {
        this.node = node
        dialog_name_et.setText(node.name)
        return this
    }

    fun setDetermineListener(listener: (UpcyMaketype?) -> Unit): UpMakeTypeDialog {
        onUp = listener
        return this
    }

    fun setDeleteListener(listener: (UpcyMaketype?) -> Unit): UpMakeTypeDialog {
        onDel = listener
        return this
    }

    override fun setLayoutRes(): Int = R.layout.archives_dialog_make_type
    override fun findView(rootView: View?) {}
    override fun setUiBeforShow() {}
}
