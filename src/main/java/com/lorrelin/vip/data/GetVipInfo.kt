package com.lorrelin.vip.data

/** 查会员：会员号/手机号，或会员付款码 */
data class GetVipInfo(
    var viporphone: String? = null,
    var encry_code: String? = null
)
