/*
 * Create body for an item bundle with its own barcode and prices, bundle items and branches.
 * ProPackChangeBean adds spec_id, and each ProPackBranchList wraps one branch_jg.
 */
package com.lorrelin.documents.data.proPack

import java.io.Serializable

/** 新增商品套餐：名称、套餐条码、套餐价、有效期、商品、门店 */
open class ProPackAddBean {
    var softid = 0
    var spec_name = ""
    var item_barcode = ""
    var pos_prc = 0.0
    var vip_prc = 0.0
    var start_date = ""
    var end_date = ""
    var oper_id: String? = null
    var oper_branch: String? = null
    var itemlist: MutableList<ProPackItemList> = mutableListOf()
    var branchlist: MutableList<ProPackBranchList> = mutableListOf()
}

/** 套餐门店 */
class ProPackBranchList(var branch_jg: String = "") : Serializable
