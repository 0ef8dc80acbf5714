package com.lorrelin.archives.data

/** 文本备注项 */
data class TextRemarks(val strmemo_id: Int, val strmemo_title: String)
