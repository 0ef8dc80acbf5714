/*
 * Item points come from unit sale price × amount × integral_rate; order points sum each detail's
 * vip_integral, and are 0.0 when the list is null.
 */
package com.lorrelin.front.util

import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.pos.up.pos_detail

/**
 * 会员积分：商品行积分 = 行金额 × 商品积分比例，整单积分为各行之和
 */
object VipIntegralManager {
    fun integralByItemCalculation(item: bi_item): Double =
        MyDataConvert.DoubleToDouble2(item.unit.sale_prc * item.amount * item.integral_rate)

    fun integralCalculation(details: List<pos_detail>?): Double = details?.sumOf { it.vip_integral } ?: 0.0
}
