package com.lorrelin.front.data

/**
 * 主页报表列表项：名称，操作员是否有权限
 */
data class ReportBean(val name: String, val isGrant: Boolean)
