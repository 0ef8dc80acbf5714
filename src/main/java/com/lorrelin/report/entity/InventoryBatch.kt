package com.lorrelin.report.entity

/**
 * 更新盘点单状态
 */
data class InventoryBatch(val pd_status: Int)
