package com.lorrelin.archives.data

/** 新增返回的id，也用来查详情 */
data class AddBrandResult(val brand_id: String)
