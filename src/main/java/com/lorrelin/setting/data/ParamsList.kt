package com.lorrelin.setting.data

/** 上传的一条门店参数 */
data class ParamsList(val var_id: Int, val var_name: String, var var_value: String, val var_no: String)
