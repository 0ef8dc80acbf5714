/*
 * Bodies and replies for the transfer sheet. The save body names both ends, links an optional
 * source order by bo_id/bo_no and carries IcIoItemDetail lines, and the update body inherits it
 * and adds sheet_id and last_date. The update, audit, delete, detail-delete and quantity-change
 * bodies each send sheet_id with last_date, and the save, update, detail-delete and
 * quantity-change replies return last_date.
 */
package com.lorrelin.documents.data.requisition

import java.io.Serializable

/** 调拨单列表查询 */
class IcIoQueryBean(var sheet_no: String? = null)

/** 调拨单（列表一行）：branch_jg/branch_no 调出门店/仓库，dest_jg/dest_branch 调入门店/仓库；出库审核 outappr_*，入库审核 appr_* */
class IcIoQueryResult : Serializable {
    var sheet_id = 0
    var sheet_no: String? = null
    var branch_jg: String? = null
    var branch_no: String? = null
    var dest_jg: String? = null
    var dest_branch: String? = null
    var bo_id = 0
    var bo_no: String? = null
    var sheet_memo: String? = null
    var oper_date: String? = null
    var custom_no: String? = null
    var create_branch: String? = null
    var sale_man: String? = null
    var oper_id: String? = null
    var oper_name: String? = null
    var last_date = ""
    var outappr_flag = 0
    var outappr_date: String? = null
    var outapprman_name: String? = null
    var appr_flag = 0
    var appr_man: String? = null
    var apprman_name: String? = null
    var appr_date: String? = null
}

/** 保存调拨单 */
open class IcIoSaveBean {
    var oper_id: String? = null
    /**
     * Transfer bodies use login_branch where the other sheet bodies use oper_branch.
     */
    var login_branch: String? = null
    var branch_jg: String? = null
    var branch_no: String? = null
    var dest_jg: String? = null
    var dest_branch: String? = null
    var custom_no: String? = null
    var oper_date: String? = null
    var bo_id = 0
    var bo_no: String? = null
    var sale_man: String? = null
    var sheet_memo: String? = null
    var sour_type = 0
    /**
     * While sheetdetail is null, each read of details returns a fresh empty list that is not
     * stored, so rows added to that list never reach sheetdetail; assign a list first.
     */
    var sheetdetail: MutableList<IcIoItemDetail>? = null

    /** 同 sheetdetail */
    var details: MutableList<IcIoItemDetail>
        get() = sheetdetail ?: mutableListOf()
        set(value) { sheetdetail = value }
}

/**
 * Inherits every save field, including the details accessor.
 */
class IcIoUpBean : IcIoSaveBean() {
    var sheet_id = 0
    var last_date: String? = null
}

/**
 * Save and update replies have the same fields; last_date is non-null and defaults to an empty
 * string.
 */
class IcIoSaveResult {
    var sheet_id = 0
    var sheet_no: String? = null
    var last_date = ""
}

class IcIoUpResult {
    var sheet_id = 0
    var sheet_no: String? = null
    var last_date = ""
}

/** 查询一张调拨单 */
class IcIoDetailQueryBean {
    var sheet_id = 0
}

class IcIoDetailQueryResult {
    var sheet_id = 0
    var sheet_no: String? = null
    var oper_id: String? = null
    var create_branch: String? = null
    var last_date = ""
    /**
     * Lines default to an empty mutable list, unlike the nullable sheetdetail of the save body.
     */
    var detaillist: MutableList<IcIoItemDetail> = mutableListOf()
}

/** 审核出库、审核入库 */
class IcIoAudBean {
    var sheet_id = 0
    /**
     * oper_id is an Int here, while the save and delete bodies hold it as a String.
     */
    var oper_id = 0
    var login_branch: String? = null
    var last_date: String? = null
}

class IcIoDelBean {
    var sheet_id = 0
    var oper_id: String? = null
    var login_branch: String? = null
    var last_date: String? = null
}

class IcIoDelDetailBean {
    var sheet_id = 0
    var oper_id: String? = null
    var login_branch: String? = null
    var last_date: String? = null
    var dellist: MutableList<DellistBean> = mutableListOf()

    /**
     * Lines to delete are named by sheet_sort alone.
     */
    class DellistBean(var sheet_sort: Int)
}

class IcIoDelDetailResult {
    var sheet_id = 0
    var last_date = ""
}

/** 入库审核前改实收数量 */
class UpInChgQtyBean {
    var sheet_id = 0
    var oper_id: String? = null
    var login_branch: String? = null
    var last_date: String? = null
    var sheetdetail: MutableList<SheetdetailBean> = mutableListOf()

    /**
     * Each entry names a line by item_id and sheet_sort and gives its in_qty; lines that are left
     * out do not appear in the body.
     */
    class SheetdetailBean(var item_id: Int, var sheet_sort: Int, var in_qty: Double)
}

class UpInChgQtyResult {
    var sheet_id = 0
    var last_date = ""
}
