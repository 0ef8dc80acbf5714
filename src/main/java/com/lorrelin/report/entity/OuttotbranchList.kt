/*
 * Holds one row pairing a source branch with a destination, each with a jg value and a name, plus
 * Double amounts, costs and quantities under cy, in, lost, notin and out prefixes.
 */
package com.lorrelin.report.entity

data class OuttotbranchList(
    val branch_jg: String,
    val branch_name: String,
    val cy_amt: Double,
    val cy_cost: Double,
    val cy_qty: Double,
    val dest_jg: String,
    val dest_name: String,
    val in_amt: Double,
    val in_qty: Double,
    val lost_amt: Double,
    val lost_cost: Double,
    val lost_qty: Double,
    val notin_amt: Double,
    val notin_cost: Double,
    val notin_qty: Double,
    val out_amt: Double,
    val out_cost: Double,
    val out_ml: Double,
    val out_qty: Double
)
