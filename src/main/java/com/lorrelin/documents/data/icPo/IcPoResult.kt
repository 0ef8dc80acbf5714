/*
 * Read-side shapes for purchase orders: a Serializable list row, a detail type that extends the
 * row with its lines, a request for one sheet by id, and list filters.
 */
package com.lorrelin.documents.data.icPo

import java.io.Serializable

/** 采购订货单主单（列表行） */
open class IcPoResult : Serializable {
    var sheet_id = 0
    var sheet_no = ""
    var branch_no = ""
    var branch_name: String? = null
    var sup_id = 0
    var sup_name: String? = null
    var sale_man: String? = null
    var sale_manname: String? = null
    var oper_id: String? = null
    var oper_date = ""
    var valid_date = ""
    var pay_date = ""
    var last_date = ""
    var appr_flag = 0
    var appr_man: String? = null
    var appr_manname: String? = null
    var appr_date = ""
    var del_flag: String? = null
    var pi_status = 0
    var custom_no: String? = null
    var order_amt = 0.0
    var sheet_memo: String? = null
    var create_branch = ""
    var create_branchname: String? = null
}

/** 采购订货单详情 */
class IcPoMasterResult : IcPoResult() {
    /**
     * There are two line fields: detaillist defaults to an empty list and sheetdetail to null, and
     * neither is filled from the other here.
     */
    var detaillist: List<IcPoCreDetailBean> = listOf()
    var sheetdetail: List<IcPoCreDetailBean>? = null
}

/** 查询采购订货单详情 */
class IcPoMasterBean {
    var sheet_id = 0
}

/** 采购订货单列表查询 */
class IcPoBean {
    var star_date: String? = null
    var end_date: String? = null
    var branch_no: String? = null
    var sheet_no: String? = null
    /**
     * Every filter is a nullable string, including sup_id and appr_flag, which the row type holds
     * as Int.
     */
    var sup_id: String? = null
    var appr_flag: String? = null
    var del_flag: String? = null
}
