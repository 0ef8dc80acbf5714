/*
 * Batch number, its status code and per-item rows; detaillist may be null.
 */
package com.lorrelin.documents.data.inventory

/** 批次的盘点差异 */
class InventAuditDetailQueryResult {
    var pc_no: String? = null
    var pd_status = 0
    var detaillist: List<InventAuditQueryDetails>? = null
}
