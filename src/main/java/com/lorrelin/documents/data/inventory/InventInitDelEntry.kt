package com.lorrelin.documents.data.inventory

/** 删除盘点批次 */
class InventInitDelEntry(var branch_no: String? = null, var pc_no: String? = null, var oper_id: String? = null)
