package com.lorrelin.archives.data

/** 修改仓库：编号、名称、所属门店、上次修改时间 */
data class AddWarehouse(val branch_no: String, val branch_name: String, val branch_jg: String?, val update_time: Long)
