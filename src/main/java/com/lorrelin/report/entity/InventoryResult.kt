/*
 * Pairs a list of InventoryDetail rows with one InventorySum.
 */
package com.lorrelin.report.entity

data class InventoryResult(
    val sheetpdlist: List<InventoryDetail>, // 列表数据
    val sheetpdcount: InventorySum // 总和数据
)
