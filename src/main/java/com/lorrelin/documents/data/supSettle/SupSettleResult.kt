/*
 * Gson-mapped models for supplier settlement. SupSettleResult serves both as a list row and, when
 * fetched by sheet_id, as the full sheet with its branches and SettleList details. The request
 * beans (list filter, detail, unsettled sheets, last settle time, audit) are the bodies of
 * HttpUtil's settlement methods. SupSettleAddResult carries back the new sheet_id, sheet_no and
 * last_date.
 */
package com.lorrelin.documents.data.supSettle

import java.io.Serializable

/** 货商结算单主单（列表行）；查详情时带机构与结算明细 */
class SupSettleResult : Serializable {
    /**
     * Gson builds these through the no-arg constructor, so a key missing from the reply leaves the
     * default shown here (0, empty string, 0.0) rather than null.
     */
    var sheet_id = 0
    var sheet_no = ""
    var sup_id = 0
    var sup_name: String? = null
    var oper_id: String? = null
    var oper_date = ""
    var start_date = ""
    var end_date = ""
    var last_date = ""
    var appr_flag: String? = null
    var del_flag: String? = null
    var create_branch = ""
    var sheet_memo: String? = null
    var settle_amt = 0.0
    var pay_amt = 0.0
    var free_amt = 0.0
    /**
     * Starts as an empty list, so a row parsed without branches reads as empty instead of null;
     * settlelist below stays null unless the reply includes it.
     */
    var branchlist: List<Branchlist> = listOf()
    var settlelist: MutableList<SettleList>? = null
}

/** 结算单的机构 */
class Branchlist : Serializable {
    /**
     * branch_jg is the branch key that BranchListCre sends back on add and update.
     */
    var branch_jg: String? = null
    var branch_name: String? = null
}

/** 新增、修改时的机构 */
class BranchListCre {
    var branch_jg: String? = null
}

/** 结算明细：一张入库单（sheet_type "1"）或退货单（"2"，金额为负） */
class SettleList : Serializable {
    var sheet_id = 0
    var sheet_no: String? = null
    var sheet_type: String? = null
    var oper_date: String? = null
    var settle_amt = 0.0
    var pay_amt = 0.0
    var free_amt = 0.0
    var notpay_amt = 0.0
    var sheet_memo: String? = null
}

/** 合计：结算、付款、免付、未付 */
class SupSettleTotal {
    var settle_amt = 0.0
    var pay_amt = 0.0
    var free_amt = 0.0
    var notpay_amt = 0.0
}

/** 列表查询；appr_flag -1 为全部 */
class SupSettleBean {
    var sheet_no: String? = null
    /**
     * The list filter sends sup_id as a nullable string, while the other settlement beans use an
     * Int.
     */
    var sup_id: String? = null
    var appr_flag = -1
}

/** 查详情 */
class SupSettleDetailBean {
    var sheet_id = 0
}

/** 查供应商未结算的单据 */
class GetSupSettleBean {
    var sup_id = 0
    var start_date: String? = null
    var end_date: String? = null
    var branch_jg: String? = null
}

/** 上一次结算的时间 */
class GetRpSupSettleTimeBean {
    var sup_id = 0
}

class GetRpSupSettleTimeResult {
    var oper_date: String? = null
}

class SupSettleAddResult {
    var sheet_id = 0
    var sheet_no: String? = null
    var last_date: String? = null
}

/** 审核、作废、删除 */
class SupSettleAuditBean {
    var sheet_id = 0
    var oper_id: String? = null
    var oper_branch: String? = null
    var last_date: String? = null
}
