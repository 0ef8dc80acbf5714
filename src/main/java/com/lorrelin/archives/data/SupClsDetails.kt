package com.lorrelin.archives.data

/** 供应商类别 */
data class SupClsDetails(var supcls_id: Int, var supcls_name: String, var update_time: Long)
