/*
 * Pairs a mutable list of MatchDetail rows with their ExitWarehouseSum totals.
 */
package com.lorrelin.report.entity

data class ExitWarehouseResult(val sheettqlist: MutableList<MatchDetail>,
                               val sheettqcount: ExitWarehouseSum)
