package com.lorrelin.archives.data

/** 修改档案名称 */
data class UpCls(val cls_id: Int, val cls_name: String)
