package com.lorrelin.archives.data

/** 删除做法分类的一项：分类ID、分类编码 */
data class Maketypelist(val maketype_id: Int, val maketype_subno: String = "")
