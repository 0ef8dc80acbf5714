/*
 * Groups a plan's name, type, rate, item and branch lists; psprc_id and update_time default to
 * null.
 */
package com.lorrelin.documents.data.deliveryplan

data class AddDeliveryPlan(
    val psprc_name:String,
    val prctype:Int,
    val prc_rate:Double,
    val itemlist:List<AddItem>,
    val branchlist:List<AddBranch>,
    var psprc_id:Int? = null,
    var update_time: Long? = null
)
