/*
 * Describes one gift item with its unit and its daily, per-member and total quantity limits.
 * Serializable lets it be passed whole, and equality ignores names and quantities.
 */
package com.lorrelin.vip.data

import java.io.Serializable

//赠送商品列表
data class SchemeItemlist(
    var item_name: String, //商品名称
    var item_id: Int,   //商品序号
    var unit_id: Int,  //单位序号
    var unit_name: String, //单位名称
    var unit_factor: Double, //单位系数
    var vip_integral: Double, //赠送比例
    var every_qty: Double,  //每日限数量
    var vipday_qty: Double,  //会员每日限数量
    var tot_qty: Double,  //总限数量
    val softid: Int ?= null, //商品序号（多用于领取）
    val out_qty: Double ?= null,   //剩余次数（多用于领取）
    val item_barcode: String ?= null, //商品条码（多用于领取）
    val act_key: Int ?= null,
): Serializable {
    // 商品与单位相同即视为同一条目
    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false
        // A non-SchemeItemlist argument makes this cast throw ClassCastException instead of
        // returning false.
        other as SchemeItemlist
        return this.item_id == other.item_id && this.unit_id == other.unit_id
    }

    /**
     * Hashes the same two fields equals compares, so equal entries collide; item_id 5, unit_id 2
     * gives 31*5+2=157.
     */
    override fun hashCode(): Int {
        var result = item_id
        result = 31 * result + unit_id
        return result
    }
}
