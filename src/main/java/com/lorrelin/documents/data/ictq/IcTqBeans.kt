/*
 * Bodies and replies for the return-to-warehouse sheet: list filters, a Serializable row that
 * carries its own detail lines, a create body with source-sheet fields, and an update body that
 * adds sheet_id, sheet_no and last_date. The file also has the update reply and an audit body.
 * Rows and create bodies share IcTqCreDetailBean for their lines.
 */
package com.lorrelin.documents.data.ictq

import java.io.Serializable

/** 退仓单列表查询 */
class IcTqBean {
    var sheet_no: String? = null
    var branch_no: String? = null
    var appr_flag: String? = null
    var star_date: String? = null
    var end_date: String? = null
}

/** 退仓单（列表一行，含明细）；branch_no 退货仓库，dest_branch 退入仓库 */
class IcTqResult : Serializable {
    var sheet_id = 0
    var sheet_no = ""
    var branch_no: String? = null
    var dest_branch: String? = null
    var branch_jg: String? = null
    var dest_jg: String? = null
    var oper_date: String? = null
    var sale_man: String? = null
    var custom_no: String? = null
    var mo_no: String? = null
    var sheet_memo: String? = null
    var sheet_amt = 0.0
    var last_date = ""
    var appr_flag: String? = null
    var appr_date: String? = null
    var del_flag: String? = null
    /**
     * Empty and mutable by default, so rows can be added without a null check.
     */
    var detaillist: MutableList<IcTqCreDetailBean> = mutableListOf()
}

/** 新增退仓单 */
open class IcTqAddBean {
    var branch_no: String? = null
    var dest_branch: String? = null
    var oper_date: String? = null
    var sale_man: String? = null
    var custom_no: String? = null
    var orgsheet_type = 0
    var org_id = 0
    var org_no: String? = null
    var oper_id: String? = null
    var oper_branch: String? = null
    var order_amt = 0.0
    var free_amt = 0.0
    var sheet_memo: String? = null
    var sour_type = 0
    /**
     * Nullable and null by default, unlike detaillist on the row type.
     */
    var sheetdetail: List<IcTqCreDetailBean>? = null
}

/** 修改退仓单 */
class IcTqUpBean : IcTqAddBean() {
    var sheet_id = 0
    var sheet_no: String? = null
    var last_date: String? = null
}

class IcTqUpResult {
    var sheet_id = 0
    var last_date: String? = null
}

/** 审核、作废、删除退仓单 */
class IcTqAudBean {
    var sheet_id = 0
    /**
     * oper_id is an Int here but a String in the create body.
     */
    var oper_id = 0
    var oper_branch: String? = null
    var last_date: String? = null
    var softid = 0
}
