/*
 * Serialises sale items into the JSON goods list sent with a payment.
 */
package com.lorrelin.hardware.util

import com.google.gson.Gson
import com.lorrelin.sqllibrary.data.bi.bi_item

/**
 * 商品明细转为支付渠道的商品信息（JSON）
 */
object ItemToGoodsDetail {
    /**
     * One object per item, in list order; an empty list gives "[]".
     */
    fun items(list: List<bi_item>): String = Gson().toJson(list.map {
        mapOf(
            "goods_id" to it.item_id.toString(),
            "goods_name" to it.item_name,
            "quantity" to it.amount,
            "price" to it.unit.sale_prc
        )
    })
}
