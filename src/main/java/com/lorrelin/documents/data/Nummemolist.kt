package com.lorrelin.documents.data

/** 商品数字备注 */
data class Nummemolist(val nummemo_data: String?, val nummemo_id: Int, val nummemo_title: String?)
