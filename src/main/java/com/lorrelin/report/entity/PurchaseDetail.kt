package com.lorrelin.report.entity

//采购明细
data class PurchaseDetail (
    val amt:Double,
    val branch_jg:String,
    val branch_name:String,
    val brand_name:String,
    val cls_name:String,
    val item_barcode:String,
    val item_name:String,
    val item_subno:String,
    val pi_qty:Double,
    val pi_status:String,
    val prc:Double,
    val qty:Double,
    val sheet_no:String,
    val sup_name:String,
    val sup_no:String,
    val unit_factor:Double,
    val unit_name:String,
    val basepi_qty:Double,
    val baseunit_name:String,
    val oper_date:Long

)
