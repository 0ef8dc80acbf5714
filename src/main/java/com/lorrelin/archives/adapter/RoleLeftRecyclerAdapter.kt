/*
 * Lists role names and highlights the selected role. setNewData copies a read-only list into a
 * mutable one first.
 */
package com.lorrelin.archives.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.archives.R
import com.lorrelin.archives.data.QueryRoleListResult

/** 角色列表：选中的角色加底色 */
class RoleLeftRecyclerAdapter : BaseQuickAdapter<QueryRoleListResult, BaseViewHolder>(R.layout.archives_item_role) {
    /** 换列表（只读列表复制后放入） */
    @JvmName("setNewList")
    fun setNewData(list: List<QueryRoleListResult>?) = setNewInstance(list?.toMutableList())

    /**
     * The highlight comes from each item's check flag. Changing a flag shows on screen only after
     * the adapter is notified.
     */
    override fun convert(holder: BaseViewHolder, item: QueryRoleListResult) {
        holder.setText(R.id.tv_name, item.role_name)
            .setBackgroundColor(R.id.tv_name, if (item.check) Color.LTGRAY else Color.TRANSPARENT)
    }
}
