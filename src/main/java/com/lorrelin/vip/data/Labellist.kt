package com.lorrelin.vip.data

import java.io.Serializable

//会员标签
data class Labellist(
        val label_desc: String,
        val label_id: Int,
        val label_name: String,
        val softid: Int,
        val vip_id: Int
): Serializable
