package com.lorrelin.archives.data

/** 新增返回的id，也用来查详情 */
data class AddAreaResult(val area_id: String)
