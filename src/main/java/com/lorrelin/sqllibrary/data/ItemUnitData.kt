/*
 * Item unit with its factor and prices, defaulting to factor 1 and zero prices; setClick sets the
 * selection flag.
 */
package com.lorrelin.sqllibrary.data

/**
 * 商品某单位的系数与价格
 */
class ItemUnitData(
    var unit_id: Int = 0,
    var unit_name: String? = null,
    var unit_fator: Double = 1.0,
    var in_prc: Double = 0.0,
    var pos_prc: Double = 0.0,
    var vip_prc: Double = 0.0
) {
    /** 单位列表里是否选中 */
    @JvmField var isClick = false

    fun setClick(b: Boolean) { isClick = b }
}
