/*
 * Shows each practice's name, pinyin code, and markup label with its value. The modify and delete
 * buttons are registered for child clicks.
 */
package com.lorrelin.archives.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.archives.R
import com.lorrelin.archives.data.QueryMakelistResult

/** 做法列表：名称、拼音码、加价方式和加价值，修改、删除按钮 */
class PracticeArchivesAdapter : BaseQuickAdapter<QueryMakelistResult, BaseViewHolder>(R.layout.archives_item_practice) {
    /**
     * add_type indexes this list, from 0 (no markup) to 3 (markup by ratio).
     */
    private val types = listOf("不加价", "定额加价", "按数量加价", "按比例加价")

    init {
        addChildClickViewIds(R.id.modify_bt, R.id.del_bt)
    }

    /** 换列表（只读列表复制后放入） */
    @JvmName("setNewList")
    fun setNewData(list: List<QueryMakelistResult>?) = setNewInstance(list?.toMutableList())

    /**
     * With add_type 1 and add_value 2, the text is the fixed-markup label followed by " 2". An
     * out-of-range type gives just " 2".
     */
    override fun convert(holder: BaseViewHolder, item: QueryMakelistResult) {
        holder.setText(R.id.tv_name, item.make_name).setText(R.id.tv_code, item.py_code)
            .setText(R.id.tv_add, "${types.getOrElse(item.add_type) { "" }} ${item.add_value}")
    }
}
