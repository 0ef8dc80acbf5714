/*
 * Holds one record per vip_id: birth_date as a Long, amounts and vip_integral as Double, plus text
 * fields.
 */
package com.lorrelin.report.entity

data class BirthdayDetail(
    val birth_date: Long,
    val calendar_type: String,
    val give_amt: Double,
    val spare_amt: Double,
    val vip_id: Int,
    val vip_integral: Double,
    val vip_name: String,
    val vip_no: String,
    val viptype_name: String
)
