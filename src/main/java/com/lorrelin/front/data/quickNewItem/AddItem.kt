/*
 * Request body for creating an item. Scalar fields default to 0, 0.0 or null, and each list starts
 * as a new empty mutable list per instance, so callers can add entries directly.
 */
package com.lorrelin.front.data.quickNewItem

import com.lorrelin.corelibrary.data.request.Archives_UnitPrc

/** 快速新建商品的请求数据 */
class AddItem {
    var integral_type = 0
    var item_py: String? = null
    var item_barcode: String? = null
    var item_name: String? = null
    var cls_id = 0
    var item_size: String? = null
    var in_prc = 0.0
    var pos_prc = 0.0
    var oto_prc = 0.0
    var disp_prc = 0.0
    var item_subno: String? = null
    var unit_name: String? = null
    var item_flag = 0
    var vip_prc = 0.0
    var ps_prc = 0.0
    var sup_id = 0
    var stock_flag: String? = null
    var barlist: MutableList<Any> = mutableListOf()
    var textmemolist: MutableList<Any> = mutableListOf()
    var nummemolist: MutableList<Any> = mutableListOf()
    /**
     * Only unitlist is typed, holding Archives_UnitPrc entries; the other lists hold Any.
     */
    var unitlist: MutableList<Archives_UnitPrc> = mutableListOf()
    var piclist: MutableList<Any> = mutableListOf()
    var display_flag = 0
}
