package com.lorrelin.report.entity

//积分查询返回结果
data class IntegralResult(val integrallist: List<IntegralDetail>)
