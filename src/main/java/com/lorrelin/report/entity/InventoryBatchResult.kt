package com.lorrelin.report.entity

/**
 * 盘点批号
 */
data class InventoryBatchResult(val sheet_no: String,
                                val branch_noname: String)
