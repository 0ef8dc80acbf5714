/*
 * pd_type holds the scope code, and sheetdetail lists the chosen entries as name/id pairs. The
 * list may stay null.
 */
package com.lorrelin.documents.data.inventory

/** 盘点初始化：门店、范围及所选机构 */
class InventInitEntry {
    var branch_no: String? = null
    var pd_type = 0
    var custom_no: String? = null
    var sheet_memo: String? = null
    var oper_id: String? = null
    var oper_branch: String? = null
    var sheetdetail: List<InventInitAdapterData>? = null
}
