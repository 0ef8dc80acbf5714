package com.lorrelin.archives.data

/** 口味列表的一行 */
data class QuaryFlavorListResult(val flavor_id: Int, val flavor_name: String, val py_code: String?, val update_time: Long)
