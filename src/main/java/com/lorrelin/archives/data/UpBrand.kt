package com.lorrelin.archives.data

/** 修改档案名称 */
data class UpBrand(val brand_id: Int, val brand_name: String)
