/*
 * Holds one order detail row as a data class whose fields are nullable and default to null, plus
 * nested VdCyOrderMake and VdCyOrderItemInfo values and two non-null fields that start at false
 * and 0.0.
 */
package com.lorrelin.sqllibrary.data.autoPush

/**
 * Every parameter has a default, so a no-argument instance is possible. Because qty, isCheck and
 * willReturnQty are var constructor properties, changing them changes equals and hashCode, so an
 * instance should not be changed while it sits in a hash-based set or serves as a map key.
 */
data class VdCyOrderDeTail(
    val softid: Int?           = null,
    val sheet_id: Int?         = null,
    val sheet_sort: Int?       = null,
    val item_id: Int?          = null,
    val sale_type: Int?        = null,
    var qty: Double?           = null,
    val unit_id: Int?          = null,
    val unit_pack: Double?     = null,
    val org_prc: Double?       = null,
    val real_prc: Double?      = null,
    val org_amt: Double?       = null,
    val real_amt: Double?      = null,
    val pay_amt: Double?       = null,
    val send_qty: Int?         = null,
    val spec_type: Int?        = null,
    val child_status: Int?     = null,
    val child_mess: String?    = null,
    val child_memo: String?    = null,
    val send_man: String?      = null,
    val express_no: String?    = null,
    val express_type: Int?     = null,
    val express_amt: Double?   = null,
    val fini_man: String?      = null,
    val fini_sheet: String?    = null,
    val org_sort: Int?         = null,
    val ret_status: Int?       = null,
    val ret_qty: Double?       = null,
    val sh_status: Int?        = null,
    val ret_id: Int?           = null,
    val ret_sort: Int?         = null,
    val vip_integral: Double?  = null,
    val payzk_amt: Double?     = null,
    val ret_amt: Double?       = null,
    val makelist: List<VdCyOrderMake>? = null,
    val iteminfo: VdCyOrderItemInfo?   = null,
    var isCheck:Boolean = false,
    var willReturnQty: Double = 0.0,
)
