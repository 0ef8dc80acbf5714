/*
 * Lists member records from a lookup, one front_item_vip_select row each, with name and card
 * number on one line and phone on another. Taps on the adapter_select_csl view go to the adapter's
 * child-click listener.
 */
package com.lorrelin.front.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.vip.vip_info

/**
 * 会员查询：查到多个会员时供选择（姓名、卡号、手机号）
 */
class VipReadSelectAdapter : BaseQuickAdapter<vip_info, BaseViewHolder>(R.layout.front_item_vip_select) {
    init {
        addChildClickViewIds(R.id.adapter_select_csl)
    }

    /** 换列表（只读列表复制后放入） */
    @JvmName("setNewList")
    fun setNewData(list: List<vip_info>?) = setNewInstance(list?.toMutableList())

    /**
     * Name and card number share one text view, separated by two spaces.
     */
    override fun convert(holder: BaseViewHolder, item: vip_info) {
        holder.setText(R.id.name_tv, "${item.vip_name}  ${item.vip_no}")
            .setText(R.id.value_tv, item.phone)
    }
}
