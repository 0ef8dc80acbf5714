/*
 * Create body for a stocktake sheet tied to a batch by both pc_id and pc_no. It carries operator
 * fields, pdunit_flag and detail rows typed InventEnterQueryDetails, which may be null.
 */
package com.lorrelin.documents.data.inventory

/** 新增盘点单 */
class InventEnterAddEntry {
    var branch_no: String? = null
    var pc_id = 0
    var pc_no: String? = null
    var oper_date: String? = null
    var custom_no: String? = null
    var sale_man: String? = null
    var oper_id: String? = null
    var oper_branch: String? = null
    var sheet_memo: String? = null
    var sour_type = 0
    var pdunit_flag: String? = null
    var sheetdetail: List<InventEnterQueryDetails>? = null
}
