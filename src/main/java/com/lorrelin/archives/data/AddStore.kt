package com.lorrelin.archives.data

/** 新增或修改门店：编号、名称、类型、业务区域、省市区、电话、配送中心标志、配送机构 */
data class AddStore(
    val branch_no: String,
    val branch_name: String,
    val store_type: Int = 0,
    val area_id: Int = 0,
    val province: Int = 0,
    val city: Int = 0,
    val county: Int = 0,
    val tel: String = "",
    val ps_centre: String = "0",
    val ps_jg: String = "",
    val update_time: Long = 0
)
