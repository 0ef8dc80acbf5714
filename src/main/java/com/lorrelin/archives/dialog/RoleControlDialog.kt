/*
 * Edits a role's name and five default identity flags. setData fills the form from an existing
 * role, or clears it when given null. The save button builds an AddRole from the form for the
 * listener.
 */
package com.lorrelin.archives.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.lorrelin.archives.R
import com.lorrelin.archives.data.AddRole
import com.lorrelin.archives.data.QueryRoleListResult
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import kotlinx.android.synthetic.main.archives_dialog_role.*

/** 新增或修改角色：名称（不能为空）和默认身份 */
class RoleControlDialog(context: Context) : BaseDialog<RoleControlDialog>(context) {
    interface SaveClickListener {
        fun onClick(role: AddRole)
    }

    private var listener: SaveClickListener? = null

    init {
        dialog_cancel_bt.setOnClickListener { dismiss() }
        dialog_ok_bt.setOnClickListener {
            val name = dialog_name_et.text.toString().trim()
            if (name.isEmpty()) return@setOnClickListener MyToast.showInfo("请输入角色名称")
            // The arguments follow AddRole's order: cashier, buyer, saleman, dw and ht; each is
            // "1" when checked and "0" otherwise.
            listener?.onClick(AddRole(name, flag(cb_cashier), flag(cb_buyer), flag(cb_saleman), flag(cb_dw), flag(cb_ht)))
            dismiss()
        }
    }

    private fun flag(cb: CheckBox) = if (cb.isChecked) "1" else "0"

    fun setSaveClickListener(listener: SaveClickListener) {
        this.listener = listener
    }

    // Writes to the layout's own title view instead of the window title.
    override fun setTitle(title: CharSequence?) {
        dialog_title_tv.text = title
    }

    /** 修改时带出角色，新增时为空 */
    fun setData(role: QueryRoleListResult?) {
        dialog_name_et.setText(role?.role_name ?: "")
        // A null role, or any flag other than "1", leaves the box unchecked.
        cb_cashier.isChecked = role?.cashier_flag == "1"
        cb_buyer.isChecked = role?.buyer_flag == "1"
        cb_saleman.isChecked = role?.saleman_flag == "1"
        cb_dw.isChecked = role?.dw_flag == "1"
        cb_ht.isChecked = role?.ht_flag == "1"
    }

    override fun setLayoutRes(): Int = R.layout.archives_dialog_role
    override fun findView(rootView: View?) {}
    override fun setUiBeforShow() {}
}
