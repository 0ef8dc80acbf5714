/*
 * Editable unit: name, Double factor, five prices, nullable id; transient isAdd defaults to false.
 */
package com.lorrelin.documents.data

data class Unitlist2(
    var unit_name: String,
    var unit_factor: Double,
    var in_prc: Double,
    var pos_prc: Double,
    var vip_prc: Double,
    var ps_prc: Double,
    var oto_prc: Double,
    val unit_id: Int? = null,
    @Transient
    var isAdd: Boolean = false,
)
