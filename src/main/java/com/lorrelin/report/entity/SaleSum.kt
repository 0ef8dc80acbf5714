/*
 * Holds six Double figures in one immutable value, compared field by field.
 */
package com.lorrelin.report.entity

data class SaleSum(
    val org_amt: Double,
    val rec_tot: Double,
    val sale_amt: Double,
    val sale_qty: Double,
    val zk_amt: Double,
    val tot_qty: Double
)
