/*
 * Plain mutable data class holding one member record together with its label list; as a data class
 * it derives equals, hashCode, copy and toString from these properties.
 */
package com.lorrelin.vip.data

/**
 * Only the last six properties have defaults (status 1, null openid, valid_flag 0, empty lists),
 * so callers must pass the first thirteen, even nullable ones.
 */
data class AddVip(
    var vip_id: Int?,
    var vip_no: String,
    var vip_name: String,
    var vip_sex: Int,
    var birth_date: Long?,
    var phone: String,
    var pub_branch: String,
    var viptype_id: Int,
    var zj_type: String,
    var zj_no: String,
    var integral_flag: Int,
    var spare_flag: Int,
    var labellist: List<AddLabelList>,
    var vip_status: Int = 1,
    var openid: String? = null,
    var valid_flag: Int = 0,
    var vipmemolist: List<String> = listOf(),
    var generallist: List<String> = listOf(),
    var piclist: List<String> = listOf()
)
