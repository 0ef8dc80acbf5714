/*
 * Shows each flavor's name and pinyin code in a row. setNewData copies a read-only list into a
 * mutable one before handing it to setNewInstance.
 */
package com.lorrelin.archives.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.archives.R
import com.lorrelin.archives.data.QuaryFlavorListResult

/** 口味列表：名称、拼音码，修改、删除按钮 */
class FlavorArchivesAdapter : BaseQuickAdapter<QuaryFlavorListResult, BaseViewHolder>(R.layout.archives_item_flavor) {
    init {
        // The modify and delete buttons go to the child-click listener, not to the row click.
        addChildClickViewIds(R.id.modify_bt, R.id.del_bt)
    }

    /** 换列表（只读列表复制后放入） */
    @JvmName("setNewList")
    fun setNewData(list: List<QuaryFlavorListResult>?) = setNewInstance(list?.toMutableList())

    /**
     * Both texts are set on every bind, so recycled rows show the current item.
     */
    override fun convert(holder: BaseViewHolder, item: QuaryFlavorListResult) {
        holder.setText(R.id.tv_name, item.flavor_name).setText(R.id.tv_code, item.py_code)
    }
}
