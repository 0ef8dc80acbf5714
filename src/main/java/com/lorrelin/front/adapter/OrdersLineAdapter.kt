/*
 * A generic row adapter whose binding the caller supplies as a lambda.
 */
package com.lorrelin.front.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.front.R

/** 交易查询、退货、快餐的列表行（勾选框、名称、减、数值、加），bind 填写一行 */
class OrdersLineAdapter<T>(private val bind: (BaseViewHolder, T) -> Unit) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.front_item_orders_line) {
    init {
        // Only these three views report child clicks through the base adapter's listener.
        addChildClickViewIds(R.id.check_cb, R.id.less_bt, R.id.add_bt)
    }

    override fun convert(holder: BaseViewHolder, item: T) = bind(holder, item)
}
