/*
 * Holds the act_id returned once a scheme is added.
 */
package com.lorrelin.vip.data

data class AddSchemeResult(
    val act_id: Int,
)// 返回参数
