/*
 * Lists top-level permission groups and highlights the row at the clicked position.
 */
package com.lorrelin.archives.adapter.roleGrant

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.archives.R
import com.lorrelin.corelibrary.data.roleGrant.RoleGrantOneLevel

/** 一级权限菜单：点中的一项加底色 */
class RoleGrantOneLevelAdapter : BaseQuickAdapter<RoleGrantOneLevel, BaseViewHolder>(R.layout.archives_item_role) {
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    private var clickPos = 0

    @JvmName("setNewList")
    fun setNewData(list: List<RoleGrantOneLevel>?) = setNewInstance(list?.toMutableList())

    /**
     * Redraws every row, so the old highlight clears and the new one appears.
     */
    fun setClickItem(position: Int) {
        clickPos = position
        notifyDataSetChanged()
    }

    /**
     * Compares by layout position, not by item, so replacing the list keeps the same index
     * highlighted.
     */
    override fun convert(holder: BaseViewHolder, item: RoleGrantOneLevel) {
        holder.setText(R.id.tv_name, item.name)
            .setBackgroundColor(R.id.tv_name, if (holder.layoutPosition == clickPos) Color.LTGRAY else Color.TRANSPARENT)
    }
}
