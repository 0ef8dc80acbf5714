package com.lorrelin.archives.data

/** 新增做法分类 */
data class AddcyMaketype(val maketype_name: String)
