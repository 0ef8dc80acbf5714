package com.lorrelin.archives.data

/** 数字备注项 */
data class NumRemarks(val nummemo_id: Int, val nummemo_title: String)
