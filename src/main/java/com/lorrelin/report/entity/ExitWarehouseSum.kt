/*
 * Totals: the record count as an Int, amount and quantity as Doubles.
 */
package com.lorrelin.report.entity

data class ExitWarehouseSum(val rec_tot: Int,
                            val tot_amt: Double,
                            val tot_qty: Double)
