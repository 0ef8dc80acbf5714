package com.lorrelin.documents.data.inventory

/** 查询批次的盘点差异 */
class InventAuditDetailQueryEntry(var branch_no: String? = null, var pc_no: String? = null)
