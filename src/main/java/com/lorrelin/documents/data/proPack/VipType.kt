/*
 * Describes a VIP type with its flags, level, picture and privlist entries; it is Serializable,
 * and isChecked is the only mutable field.
 */
package com.lorrelin.documents.data.proPack

import java.io.Serializable

/**
 * Equality is data-class structural, so it compares every constructor value, isChecked included.
 */
data class VipType(
    val buy_flag: String,
    val integral_flag: String,
    val level_flag: String,
    val level_value: Int,
    val limit_flag: String,
    val new_flag: String,
    val notvalid_type: Int,
    val pic_id: Int,
    val pic_url: String,
    val privlist: List<Privlist>,
    val sour_no: String,
    val spare_flag: String,
    val valid_flag: Int,
    val valid_nums: Int,
    val vip_level: Int,
    val viptype_id: Int,
    val viptype_name: String,
    var isChecked: Boolean
):Serializable
