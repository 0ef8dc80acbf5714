package com.lorrelin.hardware.entity

/** 查会员：会员付款码，或手机号/卡号 */
data class GetVipInfo(
    var encry_code: String? = null,
    var phone: String? = null
)
