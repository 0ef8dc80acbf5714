package com.lorrelin.archives.data

// 供应商信息
data class AddSup(
    val province :String,
    val city : String,
    val county : String,
    val link_man :String,
    val link_phone :String,
    val sale_type : Int,
    val sup_addr :String,
    val sup_email :String,
    val sup_name :String,
    val sup_status : Int,
    val supcls_id : Int,
    val zipcode : String,
    val sale_man : String,
    var sup_id : Int? =null,
    var sup_no : String? =null,
    var update_time : Long? = null
)
