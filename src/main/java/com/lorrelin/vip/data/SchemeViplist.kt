package com.lorrelin.vip.data

import java.io.Serializable

//会员方案
data class SchemeViplist(
    val crowd_name: String,   //方案名称
    val crowd_type: Int,  //方案类型 1 生日赠送积分 2 生日营业外 3 木质营业外 4 整单毛利赠送积分  5 生日一口价  6 生日营业外 (选择商品)
    val crowd_value: Int,  //方案序号
): Serializable
