package com.lorrelin.report.entity

/**
 * SoftId=0&vip_no=string&phone=string&start_date=&end_date=&branch_jg=string&viptype_id=0&pageindex=1&pagesize=100
 */
data class GetVipIntegral(
    var softid: Int,
    var vip_no: String?=null,
    var phone: String?=null,
    var start_date: Long?=null,
    var end_date: Long?=null,
    var branch_jg: String = "",
    var viptype_id: Int?=null,
    var pageindex: Int = 1,
    val pagesize: Int = 100
)
