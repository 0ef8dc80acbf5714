package com.lorrelin.documents.data.inventory

/** 盘点批次：pd_status 0 已初始化 1 盘点中 2 已完成（已审核） 3 已取消；pd_type 盘点范围 0 全场 1 商品 2 类别 3 品牌 5 供应商 */
class GetPcInitIcPdMasterResult {
    var branch_no: String? = null
    var pc_id = 0
    var pc_no: String? = null
    var pd_status = -1
    var pd_type = 0
    var custom_no: String? = null
    var sheet_memo: String? = null
    var sheetdetail: List<InventInitAdapterData>? = null
}
