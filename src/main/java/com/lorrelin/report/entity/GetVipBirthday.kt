package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * SoftId=0&branch_jg=string&birth_start=&birth_end=&date_type=0&pageindex=1&pagesize=100
 */
data class GetVipBirthday(
    val softid: Int = Parameters.SoftId,
    var branch_jg: String = "",
    var birth_start: String = "",
    var birth_end: String = "",
    var date_type: Int = 0,
    var pageindex: Int = 1,
    var pagesize: Int = 100
)
