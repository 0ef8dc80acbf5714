/*
 * Holds one food entry with five required values (wmid, branch_no, pid, food_name and a Double
 * food_price) plus optional item details.
 */
package com.lorrelin.front.data.takeOutFood

/**
 * The six item_* fields are nullable and default to null, so an entry can be built from the
 * required values alone.
 */
data class FoodItem(val wmid:String,
                    val branch_no:String,
                    val pid:String,
                    val food_name:String,
                    val food_price:Double,
                    val item_no:String? = null,
                    val item_subno:String? = null,
                    val item_name:String? =null,
                    val item_unit:String? =null,
                    val item_barcode:String? =null,
                    val item_size:String? =null)
