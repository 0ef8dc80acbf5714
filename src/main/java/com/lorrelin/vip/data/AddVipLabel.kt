/*
 * Mutable data class pairing a label name with its description.
 */
package com.lorrelin.vip.data

data class AddVipLabel(
        // 会员标签名称
        var label_name: String,
        // 会员标签描述
        var label_desc: String
)
