package com.lorrelin.archives.data

/** 修改（或删除）做法分类：分类ID、上次修改时间、名称 */
data class UpcyMaketype(val maketype_id: Int, val update_time: Long, val maketype_name: String)
