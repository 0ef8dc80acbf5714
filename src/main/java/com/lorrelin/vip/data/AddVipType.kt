package com.lorrelin.vip.data

//会员类型
data class AddVipType(
    val integral_flag: String,
    val level_flag: String,
    val level_value: String,
    val limit_flag: String,
    val limitbranch: List<Limitbranch>?=null,
    val new_flag: String,
    val spare_flag: String,
    val viptype_name: String,
    var viptype_id: Int?=null,
    var vippriv: List<Vippriv>?=null,
    val buyinfo: List<Buyinfo> = emptyList()
)
