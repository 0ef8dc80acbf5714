package com.lorrelin.archives.data

/** 新增档案请求：名称、上级id（顶级为 "0"） */
data class AddArea(val area_name: String, val parent_id: String)
