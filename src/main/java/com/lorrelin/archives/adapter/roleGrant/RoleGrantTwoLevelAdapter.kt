/*
 * Lists permission entries with a name and a checkbox. The checkbox is registered for child
 * clicks.
 */
package com.lorrelin.archives.adapter.roleGrant

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.archives.R
import com.lorrelin.corelibrary.data.roleGrant.RoleGrantTwoLevel

/** 二级（三级）权限项：名称和勾选框（"1" 为有权限），点勾选框为子项点击 */
class RoleGrantTwoLevelAdapter : BaseQuickAdapter<RoleGrantTwoLevel, BaseViewHolder>(R.layout.archives_item_role_grant) {
    init {
        // Taps on the checkbox reach the child-click listener, which is expected to update the
        // item.
        addChildClickViewIds(R.id.cb_check)
    }

    @JvmName("setNewList")
    fun setNewData(list: List<RoleGrantTwoLevel>?) = setNewInstance(list?.toMutableList())

    override fun convert(holder: BaseViewHolder, item: RoleGrantTwoLevel) {
        holder.setText(R.id.tv_name, item.name)
        // Ticked only when isChecked returns "1". Putting "1" first keeps a null result from
        // throwing.
        holder.getView<CheckBox>(R.id.cb_check).isChecked = "1" == item.isChecked()
    }
}
