/*
 * Immutable pair of a Double total pay_amt and an Int record count.
 */
package com.lorrelin.report.entity

data class Paydaysumcount(
    val pay_amt: Double,
    val rec_tot: Int
)
