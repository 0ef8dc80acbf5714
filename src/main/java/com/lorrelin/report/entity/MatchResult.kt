/*
 * Pairs two MatchDetail lists, sheetmilist and sheetmolist, each with its own MatchSum.
 */
package com.lorrelin.report.entity

data class MatchResult(
    val sheetmilist: List<MatchDetail>,
    val sheetmolist: List<MatchDetail>,
    val sheetmicount: MatchSum,
    val sheetmocount: MatchSum
)
