/*
 * Holds one line of an order's details, with every field read-only and nullable.
 */
package com.lorrelin.front.data.takeOutFood

data class WaiMaiOrderDetailMsg(
    val food_status:String? = null,
    val item_id:String? = null,
    val make:String? = null,
    val name:String? = null,
    val num: Double? = null,
    val price: Double? = null,
    val tot_price:Double? = null
)
