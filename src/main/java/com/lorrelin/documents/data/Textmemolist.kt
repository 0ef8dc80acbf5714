package com.lorrelin.documents.data

/** 商品文本备注 */
data class Textmemolist(val strmemo_data: String?, val strmemo_id: Int, val strmemo_title: String?)
