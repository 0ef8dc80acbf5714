/*
 * Holds one commodity record as a data class, so equality, hashing, copy and toString come from
 * these properties. Scalar fields and the unit, barcode and picture lists default to null. The
 * text memo, number memo, make and flavor lists default to empty lists.
 */
package com.lorrelin.setting.data

/**
 * Every parameter has a default, so AddCommodity() builds an empty record, and callers fill only
 * the fields they need by named arguments or by setting the var properties.
 */
data class AddCommodity(
    var item_id: Int?=null,
    var update_time:Long?=null,
    var item_subno: String?=null,
    var item_barcode: String?=null,
    var item_name:String?=null,
    var cls_id:String?=null,
    var item_size:String?=null,
    var sup_id:Int?=null,
    var unit_name:String?=null,
    var unit_id:Int?=null,
    var item_place: String?=null,
    var item_flag:Int?=null,
    var stock_flag:String?=null,
    var integral_type:Int?=null,
    var prcgrant_flag:String?=null,
    var oto_flag:String?=null,
    var valid_flag:String?=null,
    var in_prc:Double?=null,
    var pos_prc:Double?=null,
    var vip_prc:Double?=null,
    var oto_prc:Double?=null,
    var pf_prc:Double?=null,
    var ps_prc:Double?=null,
    var valid_days:Int?=null,
    var integral_rate:Double?=null,
    var brand_id:Int?=null,
    var item_py:String?=null,
    var unitlist: List<Unitlist2>?=null,
    var barlist: List<Barlist>?=null,
    val cls_name:String?=null,
    val brand_name:String?=null,
    val sup_name:String?=null,

    //预览图片
    var piclist: List<UpPic>?=null,
    //文本备注
    val textmemolist:List<TextList> = emptyList(),
    //数字备注
    val nummemolist: List<NumList> = emptyList(),
    val makelist:List<MakeList> = emptyList(),
    //追加的口味列表
    val flavorlist:List<FlavorList> = emptyList(),
)
