/*
 * Bodies and replies for the purchase order sheet. The create body holds header fields and a
 * nullable detail list. The update body inherits it and adds sheet_id, sheet_no and last_date, the
 * same fields the create reply returns. The audit and detail-delete bodies also send sheet_id with
 * last_date, and a small request/reply pair looks up one system parameter by var_id, with the
 * value answered as a string.
 */
package com.lorrelin.documents.data.icPo

/** 新增采购订货单 */
open class IcPoAddBean {
    var branch_no: String? = null
    var sup_id = 0
    var sale_man: String? = null
    var oper_date: String? = null
    var valid_date: String? = null
    var pay_date: String? = null
    var custom_no: String? = null
    var order_type = 0
    var oper_id: String? = null
    var oper_branch: String? = null
    var order_amt = 0.0
    var free_amt = 0.0
    var sheet_memo: String? = null
    var sour_type = 0
    var sheetdetail: MutableList<IcPoCreDetailBean>? = null
}

/** 修改采购订货单 */
class IcPoUpBean : IcPoAddBean() {
    var sheet_id = 0
    var sheet_no: String? = null
    var last_date: String? = null
}

class IcPoAddResult {
    var sheet_id = 0
    var sheet_no: String? = null
    var last_date: String? = null
}

class IcPoUpresult {
    var sheet_id = 0
    var last_date: String? = null
}

/** 审核、作废、删除 */
class IcPoAudBean {
    var sheet_id = 0
    var oper_id = 0
    var oper_branch: String? = null
    var last_date: String? = null
    var softid = 0
}

/** 删除明细 */
class IcPoDelDetail {
    var sheet_id = 0
    var oper_id = 0
    var oper_branch: String? = null
    var last_date: String? = null
    var softid = 0
    /**
     * Non-null and empty by default, unlike the nullable sheetdetail in the create body.
     */
    var dellist: List<DellistBean> = listOf()

    class DellistBean {
        var sheet_sort = 0
    }
}

/** 系统参数查询 */
class IcPoSysRequestBean {
    var var_id = 0
}

class IcPoSysResultBean {
    var var_id = 0
    var var_value = ""
}
