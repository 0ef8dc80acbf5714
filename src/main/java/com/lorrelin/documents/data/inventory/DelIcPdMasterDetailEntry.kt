/*
 * Delete body for stocktake detail rows: the sheet with its last_date, the operator, and the
 * item/unit pairs to remove.
 */
package com.lorrelin.documents.data.inventory

/** 删除盘点单明细 */
class DelIcPdMasterDetailEntry {
    var softid = 0
    var sheet_id = 0
    var oper_id: String? = null
    var oper_branch: String? = null
    var last_date: String? = null
    var dellist: List<DelIcPdMasterDetails>? = null
}
