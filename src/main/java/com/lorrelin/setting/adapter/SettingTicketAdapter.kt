/*
 * Binds each TicketBean's name and number to a list row whose plus and minus views report taps to
 * the adapter's child click listener.
 */
package com.lorrelin.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.setting.R
import com.lorrelin.setting.data.TicketBean

/** 小票设置：名称、数值和加减 */
class SettingTicketAdapter : BaseQuickAdapter<TicketBean, BaseViewHolder>(R.layout.setting_item_ticket) {
    init {
        // Registering these ids is what lets taps on tv_add and tv_sub reach that listener.
        addChildClickViewIds(R.id.tv_add, R.id.tv_sub)
    }

    override fun convert(holder: BaseViewHolder, item: TicketBean) {
        holder.setText(R.id.tv_name, item.name).setText(R.id.tv_number, item.number.toString())
    }
}
