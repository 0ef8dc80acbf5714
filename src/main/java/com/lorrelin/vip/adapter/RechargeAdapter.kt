/*
 * Binds recharge tiers to list rows, each showing its amount and bonus, and tints the row whose
 * adapter position equals the selected index.
 */
package com.lorrelin.vip.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.vip.R
import com.lorrelin.vip.data.Fulllist

/** 充值档位：点中的一档标色 */
class RechargeAdapter : BaseQuickAdapter<Fulllist, BaseViewHolder>(R.layout.vip_item_recharge) {
    /**
     * -1 matches no position, so every row starts grey.
     */
    private var index = -1

    fun setIndex(position: Int) {
        index = position
        // Rebinds every row so the old highlight clears and the new one appears.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Fulllist) {
        holder.setText(R.id.tv_tier, "充${item.full_amt}\n送${item.give_tot}")
            .setBackgroundColor(R.id.tv_tier, if (holder.layoutPosition == index) Color.parseColor("#FFE0B2") else Color.parseColor("#EEEEEE"))
    }
}
