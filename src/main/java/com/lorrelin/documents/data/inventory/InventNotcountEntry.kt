package com.lorrelin.documents.data.inventory

/** 本批次未盘点的商品记为盘点数 0 */
class InventNotcountEntry(var branch_no: String? = null, var pc_no: String? = null, var oper_id: String? = null, var oper_branch: String? = null)
