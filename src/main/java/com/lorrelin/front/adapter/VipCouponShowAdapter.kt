/*
 * Binds each gift-coupon result to one front_item_vip_coupon row. The item's checkCoupon flag
 * drives both a tick before the name and the row background. Clicks on the adapter_vip_coupon_lt
 * view are reported through the adapter's child-click listener.
 */
package com.lorrelin.front.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.front.R
import com.lorrelin.front.data.vip.GetVipGiftByNoBarResult

/**
 * 会员优惠券：券名、面额、使用条件；选中的券标出
 */
class VipCouponShowAdapter : BaseQuickAdapter<GetVipGiftByNoBarResult, BaseViewHolder>(R.layout.front_item_vip_coupon) {
    init {
        addChildClickViewIds(R.id.adapter_vip_coupon_lt)
    }

    @JvmName("setNewList")
    fun setNewData(list: List<GetVipGiftByNoBarResult>?) = setNewInstance(list?.toMutableList())

    override fun convert(holder: BaseViewHolder, item: GetVipGiftByNoBarResult) {
        // The name falls back from giftact_name to gift_no to an empty string; e.g. a checked item
        // with only gift_no "G1" shows "✔ G1". limit_tv joins the non-null limits with two spaces,
        // so with both null it shows nothing.
        holder.setText(R.id.name_tv, (if (item.checkCoupon) "✔ " else "") + (item.giftact_name ?: item.gift_no ?: ""))
            .setText(R.id.value_tv, item.giftAmt)
            .setText(R.id.limit_tv, listOfNotNull(item.couponLimit, item.timeLimit).joinToString("  "))
        // Both colours are set on every bind so a recycled row does not keep the previous item's
        // highlight; toInt turns the ARGB Long literals into the Int colour.
        holder.itemView.setBackgroundColor(if (item.checkCoupon) 0xFFFFF0E0.toInt() else 0xFFFFFFFF.toInt())
    }
}
