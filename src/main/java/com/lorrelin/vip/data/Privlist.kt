package com.lorrelin.vip.data

import java.io.Serializable

//会员优惠设置
data class Privlist(
    val priv_id: Int,
    val priv_name: String,
    val viptype_id: Int,
    var isChecked: Boolean = false
) : Serializable
