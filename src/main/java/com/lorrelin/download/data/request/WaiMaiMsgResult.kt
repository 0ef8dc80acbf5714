/*
 * Every field is nullable and defaults to null, so the record can be built with no arguments at
 * all.
 */
package com.lorrelin.download.data.request

data class WaiMaiMsgResult(

    val softid: Int? = null,

    val branch_jg: String? = null,

    val wm_no: String? = null,

    val wm_title: String? = null,

    val wm_pwd: String? = null,

    val is_use: Int? = null,

    val add_time: Long? = null,

    val update_time: Long? = null
)
