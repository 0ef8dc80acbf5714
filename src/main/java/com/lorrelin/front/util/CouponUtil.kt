/*
 * Decides which member coupons fit the current sale, and turns a chosen usable coupon into a
 * payment line. judgeVipCoupon must run first: it sets the display strings and isUseCoupon, and
 * useSelectCoupon returns null unless that flag is set.
 */
package com.lorrelin.front.util

import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.data.vip.GetVipGiftByNoBarResult
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.pos.payment_type
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.util.Parameters

/**
 * 会员优惠券：判断本单能否使用，用选中的券付款
 */
object CouponUtil {
    /** 有效期内、应收满最低消费、限门店时含本店、限商品时本单有其一的券可用；同时填好显示用的文字 */
    fun judgeVipCoupon(
        coupon: GetVipGiftByNoBarResult, receivablePay: Double, items: MutableList<bi_item>,
        useList: MutableList<GetVipGiftByNoBarResult>, notUseList: MutableList<GetVipGiftByNoBarResult>
    ) {
        val now = System.currentTimeMillis()
        coupon.giftAmt = "￥${MyDataConvert.doubleToString(coupon.gift_amt)}"
        coupon.couponLimit = if (coupon.low_amt > 0) "满${MyDataConvert.doubleToString(coupon.low_amt)}可用" else "无门槛"
        coupon.timeLimit = if (coupon.end_date > 0) "有效期至${TimeUtil.stamp2Date(coupon.end_date.toString(), 2)}" else null
        // An end_date of zero or less means no end date, and an empty branch or item list sets no
        // limit. For example, low_amt 50 against 49.99 receivable goes to notUseList even while
        // the coupon is in date.
        val use = coupon.start_date <= now && (coupon.end_date <= 0 || now <= coupon.end_date) &&
                receivablePay >= coupon.low_amt &&
                (coupon.branchlist.isNullOrEmpty() || coupon.branchlist.any { it.branch_jg == Parameters.BranchNo }) &&
                (coupon.itemlist.isNullOrEmpty() || items.any { item -> coupon.itemlist.any { it.data_id == item.item_id } })
        coupon.isUseCoupon = use
        (if (use) useList else notUseList).add(coupon)
    }

    /** 券付款：面额，不超过应收；不可用的券返回 null */
    fun useSelectCoupon(coupon: GetVipGiftByNoBarResult, receivablePay: Double, payType: payment_type): pos_pay? {
        if (!coupon.isUseCoupon) return null
        return pos_pay().apply {
            pay_type = payType.pay_type
            pay_id = payType.pay_id
            pay_name = payType.pay_name
            trade_type = 0
            vip_id = coupon.vip_id
            card_no = coupon.gift_no
            // The amount is capped at the receivable and rounded: a 20 coupon on 15.50 due pays
            // 15.50.
            fact_amt = MyDataConvert.DoubleToDouble2(minOf(coupon.gift_amt, receivablePay))
            pay_amt = fact_amt
        }
    }
}
