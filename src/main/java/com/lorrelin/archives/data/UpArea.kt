package com.lorrelin.archives.data

/** 修改档案名称 */
data class UpArea(val area_id: Int, val area_name: String)
