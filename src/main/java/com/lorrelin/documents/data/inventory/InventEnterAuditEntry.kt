/*
 * Names the sheet by sheet_id with its last_date, plus softid and operator fields.
 */
package com.lorrelin.documents.data.inventory

/** 盘点单审核、作废、删除 */
class InventEnterAuditEntry {
    var softid = 0
    var sheet_id = 0
    var oper_id: String? = null
    var oper_branch: String? = null
    var last_date: String? = null
}
