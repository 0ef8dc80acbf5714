package com.lorrelin.report.entity

/**
 * 积分查询返回结果详情列表
 */
data class IntegralDetail(val phone: String,
                          val spend_integral: Double,
                          val total_integral: Double,
                          val vip_id: Int,
                          val vip_integral: Double,
                          val vip_name: String,
                          val vip_no: String,
                          val vip_status: String,
                          val viptype_name: String)
