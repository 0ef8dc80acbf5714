/*
 * Every field, price included, is a nullable String, null until filled.
 */
package com.lorrelin.front.data.quickNewItem

/** 云商品库的商品 */
class GetCloudGoodsResult {
    var item_name: String? = null
    var item_size: String? = null
    var item_price: String? = null
    var item_subno: String? = null
    var unit_no: String? = null
}
