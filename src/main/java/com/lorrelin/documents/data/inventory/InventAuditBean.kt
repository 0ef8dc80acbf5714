package com.lorrelin.documents.data.inventory

/** 盘点批次审核 */
class InventAuditBean(var branch_no: String? = null, var pc_no: String? = null, var oper_id: String? = null)
