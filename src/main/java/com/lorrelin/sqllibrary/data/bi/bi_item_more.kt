/*
 * Holds an item name with a quantity and a price, all nullable and defaulting to null.
 */
package com.lorrelin.sqllibrary.data.bi

data class bi_item_more (
    var item_name: String? = null,
    var num: Double? = null,
    var prc: Double? = null
)
