package com.lorrelin.report.entity

/*
网络请求返回类
每日进账对象 paydaysumcount
每日进账列表 paydaysumlist
 */
data class GetPaymentResult(
    val paydaysumcount: Paydaysumcount,
    val paydaysumlist: List<Paydaysumlist>
)
