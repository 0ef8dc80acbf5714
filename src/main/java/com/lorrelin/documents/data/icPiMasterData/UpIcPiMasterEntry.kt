/*
 * Request and response shapes for saving a stock-in or return document, fetching one by sheet_id,
 * and holding detail totals. Every field is public and mutable, with a 0 or null default.
 */
package com.lorrelin.documents.data.icPiMasterData

/** 修改入库、退货单 */
class UpIcPiMasterEntry {
    var sheet_id = 0
    var sheet_no: String? = null
    var last_date: String? = null
    var pi_id = 0
    var pi_no: String? = null
    var branch_no: String? = null
    var branch_jg: String? = null
    var dest_jg: String? = null
    var valid_date: String? = null
    var dest_branch: String? = null
    var orgsheet_type = 0
    var org_id = 0
    var org_no: String? = null
    var mo_id = 0
    var mo_no: String? = null
    var cost_flag: String? = null
    var sup_id = 0
    var sale_type = 0
    var oper_date: String? = null
    var custom_no: String? = null
    var order_type = 0
    var order_id = 0
    var order_no: String? = null
    var sale_man: String? = null
    var pay_date: String? = null
    var oper_id: String? = null
    var oper_branch: String? = null
    var order_amt = 0
    var free_amt = 0
    var sheet_memo: String? = null
    var sour_type = 0
    /**
     * Holds the detail lines; it is null until set.
     */
    var sheetdetail: List<IcPiDetailsBean>? = null
}

/**
 * Returned after a save: the saved sheet_id and its last_date.
 */
class UpIcPiMasterResult {
    var sheet_id = 0
    var last_date: String? = null
}

/** 查询一张单据 */
class GetIcPiMasterEntry {
    var sheet_id = 0
}

/** 明细合计：数量、金额 */
class SummarizeData {
    /**
     * Both totals start at 0.0; this is a plain holder with no summing logic.
     */
    var totalNum = 0.0
    var totalPrc = 0.0
}
