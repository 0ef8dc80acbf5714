package com.lorrelin.front.data.report

/**
 * 主页报表查询：账号、机构（总部为空）、开始结束时间戳
 */
data class ReportBean(
    var softid: Int = 0,
    var branch_jg: String? = null,
    var start_date: String? = null,
    var end_date: String? = null
)
