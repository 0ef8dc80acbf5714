package com.lorrelin.front.data.takeOutFood

/**
 * softid through food_price are required; the item_* fields stay null until a local item is
 * linked.
 */
data class WaiMaiFoodItem (
    val softid:Int,
    val wmid: String,
    val branch_no:String,
    val pid:String,
    val food_name:String,
    val food_price: Double,
    var item_no:String? =null,
    var item_subno:String? =null,
    var item_name:String? =null,
    var item_unit:String? =null,
    var item_barcode:String? =null,
    var item_size:String? =null
) {
    // true while no local item has been linked to this food
    fun getIsRelation():Boolean{
        // item_barcode and item_size are ignored here; only these four must be null.
        return  item_name==null&&item_no==null&&item_subno==null&&item_unit==null
    }
}
