package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * SoftId=0&vip_no=string&phone=string&branch_jg=string&viptype_id=0&start_date=&end_date=&pageindex=1&pagesize=100&ischange=true
 */
data class GetVipBalance(
    val softid: Int = Parameters.SoftId,
    var vip_no: String?=null,
    var phone: String?=null,
    var branch_jg: String = "",
    var viptype_id: Int? = null,
    var start_date: Long? = null,
    var end_date: Long? = null,
    var pageindex: Int = 1,
    val pagesize: Int = 100,
    val ischange: Boolean = true
)
