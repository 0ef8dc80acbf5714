package com.lorrelin.archives.data

/** 修改做法 */
data class UpcyMake(
    val make_id: Int, val update_time: Long, val maketype_id: Int, val make_name: String,
    val add_type: Int, val add_value: Double, val py_code: String
)
