package com.lorrelin.archives.data

/** 删除做法的一项：做法ID、做法编码 */
data class Makelist(val make_id: Int, val make_subno: String = "")
