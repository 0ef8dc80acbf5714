/*
 * Holds one VIP type record as an immutable data class: string flags, integer level and validity
 * fields, a picture reference and a nested list of Privlist entries.
 */
package com.lorrelin.report.entity

import java.io.Serializable

/**
 * Java serialization of an instance also needs each Privlist element in privlist to be
 * serializable.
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
        val viptype_name: String
) : Serializable
