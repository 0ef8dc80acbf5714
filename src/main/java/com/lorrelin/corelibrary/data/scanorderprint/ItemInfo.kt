/*
 * Holds one line item for a scan-order sale printout; every field is nullable and defaults to
 * null, so callers may fill any subset.
 */
package com.lorrelin.corelibrary.data.scanorderprint

data class ItemInfo(
    var item_id:Int?=null,
    var item_name:String?=null,
    var make_name:String?=null,
    var label_make_name:String?=null,
    var add_value: Double?=null,
    var item_qty: Double?=null,
    var item_prc: Double?=null,
    var allAmt: Double?=null,
    var unit_name:String?=null
    )
