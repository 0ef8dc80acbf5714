/*
 * Serializable stocktake sheet header, open so InventEnterAddResult can reuse it as the create
 * reply. sheet_no and last_date default to empty strings, and the other text fields default to
 * null.
 */
package com.lorrelin.documents.data.inventory

import java.io.Serializable

/** 盘点单主单 */
open class InventEnterQueryResult : Serializable {
    var sheet_id = 0
    var sheet_no = ""
    var last_date = ""
    var branch_no: String? = null
    var custom_no: String? = null
    var sheet_memo: String? = null
    var pd_type = 0
    var pc_id = 0
    var pc_no: String? = null
    var oper_date: String? = null
    var appr_date: String? = null
    var appr_flag: String? = null
    var del_flag: String? = null
}
