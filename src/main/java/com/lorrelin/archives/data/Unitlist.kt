/*
 * Immutable unit record with a name, id, integer factor and Double price fields.
 */
package com.lorrelin.archives.data

/**
 * Unlike Unitlist2, unit_factor here is Int and every property is read-only and non-null.
 */
data class Unitlist(
    val disp_prc: Double,
    val in_prc: Double,
    val other_prc1: Double,
    val other_prc2: Double,
    val other_prc3: Double,
    val other_prc4: Double,
    val other_prc5: Double,
    val other_prc6: Double,
    val other_prc7: Double,
    val other_prc8: Double,
    val other_prc9: Double,
    val oto_prc: Double,
    val pf_prc: Double,
    val pos_prc: Double,
    val ps_prc: Double,
    val unit_factor: Int,
    val unit_id: Int,
    val unit_name: String,
    val vip_prc: Double
)
