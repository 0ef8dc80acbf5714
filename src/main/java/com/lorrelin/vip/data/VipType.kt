/*
 * Immutable record of one VIP type: its flags, level, validity numbers, picture, privilege list
 * and name, serializable as a whole with java.io.
 */
package com.lorrelin.vip.data

import java.io.Serializable

/**
 * Java serialization of an instance fails at runtime unless each Privlist element in privlist is
 * also Serializable.
 */
data class VipType(
    val buy_flag: String,
    val integral_flag: String,
    val level_flag: Int,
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
    val viptype_name: String
):Serializable
