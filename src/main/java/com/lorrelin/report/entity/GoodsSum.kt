/*
 * Holds summary figures: Int rec_tot plus Double tot_amt and tot_qty.
 */
package com.lorrelin.report.entity

data class GoodsSum(val rec_tot: Int,  val tot_amt: Double, val tot_qty: Double)
