/*
 * Binds each cart item to a customer-display row: the item name, the amount formatted by
 * MyDataConvert.doubleToString with argument 3, and finalPrice in its default format.
 */
package com.lorrelin.hardware.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.hardware.R
import com.lorrelin.sqllibrary.data.bi.bi_item

/**
 * 顾显：购物车商品（品名、数量、单价）
 */
class PresentationAdapter : BaseQuickAdapter<bi_item, BaseViewHolder>(R.layout.hardware_item_presentation) {
    override fun convert(holder: BaseViewHolder, item: bi_item) {
        holder.setText(R.id.name_tv, item.item_name)
            .setText(R.id.amount_tv, MyDataConvert.doubleToString(item.amount, 3))
            .setText(R.id.price_tv, MyDataConvert.doubleToString(item.finalPrice))
    }
}
