package com.lorrelin.archives.data

/** 地区（省市区一张表，parent_id 为上级，省的上级为 0） */
data class City(val region_id: String, val region_name: String, val parent_id: String)
