/*
 * Holds the fields for an AddVip record, with data-class equals, hashCode and copy generated.
 */
package com.lorrelin.front.data.vip

/**
 * The first seven parameters, including nullable vip_id, have no default; the rest start at zero,
 * empty strings or empty read-only lists.
 */
data class AddVip(
    var vip_id: Int?,
    var vip_no: String,
    var vip_name: String,
    var openid: String,
    var face_id: String,
    var phone: String,
    var pub_branch: String,
    var face_machine: Int = 0,
    var vip_sex: Int = 0,
    var viptype_id: Int = 0,
    var vip_pass: String = "",
    var zj_type: String = "",
    var zj_no: String = "",
    var arrears_flag: Int = 0,
    var arrears_amt: Double = 0.0,
    var integral_flag: Int = 0,
    var spare_flag: Int = 0,
    var valid_flag: Int = 0,
    var vipmemolist: List<String> = listOf<String>(),
    var generallist: List<String> = listOf<String>(),
    var piclist: List<String> = listOf<String>(),
    var labellist: List<String> = listOf<String>(),
)
