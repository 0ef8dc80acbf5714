package com.lorrelin.vip.data

/**
 * 查看方案详情的参数
 */
data class ReviewScheme(
    val act_id: Int, //	方案id
    val modify_time: Long //最新修改时间
)
