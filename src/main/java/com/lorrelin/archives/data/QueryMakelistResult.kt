package com.lorrelin.archives.data

import com.google.gson.annotations.SerializedName

/** 做法列表的一行 */
data class QueryMakelistResult(
    val make_id: Int, val make_name: String, val maketype_id: Int, val py_code: String,
    val add_type: Int, val add_value: Double, @SerializedName("update_time") val updata_time: Long
)
