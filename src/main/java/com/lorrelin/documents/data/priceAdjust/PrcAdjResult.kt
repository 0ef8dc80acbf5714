/*
 * Serializable sheet header used for both list rows and detail. branchlist starts empty, while
 * prclist stays null until filled.
 */
package com.lorrelin.documents.data.priceAdjust

import java.io.Serializable

/** 调价单主单（列表行、详情）；prctype_json 为调整的价格类型 0进价 2零售价 3会员价 6配送价 */
class PrcAdjResult : Serializable {
    var sheet_id = 0
    var sheet_no = ""
    var branch_name: String? = null
    var oper_name: String? = null
    var prc_type = 0
    var prctype_json: String? = null
    var apply_type = 0
    var apply_date: String? = null
    var appr_flag = 0
    var appr_date: String? = null
    /**
     * Same name and type as the update_time sent back by PrcAdjCreateAudBean and
     * PrcAdjCreateUpBean.
     */
    var update_time = ""
    var sheet_memo: String? = null
    var branchlist: MutableList<PrcAdjCreBranchList> = mutableListOf()
    var prclist: MutableList<PrcAdjPrcList>? = null
}
