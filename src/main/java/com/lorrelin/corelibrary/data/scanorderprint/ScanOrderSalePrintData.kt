/*
 * Carries one scan-order sale printout, made of header fields plus a list of ItemInfo lines.
 */
package com.lorrelin.corelibrary.data.scanorderprint

data class ScanOrderSalePrintData(
    var pick_no:String?=null,
    var takegoods_time:String?=null,
    var itemList:List<ItemInfo>?=null,
    var oper_date:Long?=null,
    var pick_type:Int?=null,
    var order_memo:String?=null,
    var jg_phone:String?=null,
    var pay_name:String?=null,
    var replenish_print:Boolean?=false// 是否补打
){
    val pickType:String
        get(){
            // 3 gives the dine-in label and 4 the takeaway label; null or any other value falls to
            // the unknown label.
            return when(pick_type){
                3-> "店内用餐"
                4->"打包带走"
                else -> "未知"
            }
        }
}
