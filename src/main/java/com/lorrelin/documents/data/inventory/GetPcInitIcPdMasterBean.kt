package com.lorrelin.documents.data.inventory

/** 查询盘点批次（门店、批次号） */
class GetPcInitIcPdMasterBean(var branch_no: String? = null, var pc_no: String? = null)
