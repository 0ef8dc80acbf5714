/*
 * Editable unit row: unit_id defaults to null and isAdd's backing field is JVM-transient, so
 * transient-aware serializers skip it.
 */
package com.lorrelin.archives.data

data class Unitlist2(
    var unit_name: String,
    var unit_factor: Double,
    var in_prc: Double,
    var pos_prc: Double,
    var vip_prc: Double,
    var ps_prc: Double,
    var oto_prc: Double,
    val unit_id: Int? = null,
    @Transient var isAdd: Boolean = false,
)
