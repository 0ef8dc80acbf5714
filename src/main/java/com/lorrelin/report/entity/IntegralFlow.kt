package com.lorrelin.report.entity

/**
 * 某一个会员积分流水
 */

data class IntegralFlow(val integralflowlist: List<FlowDetail>)
