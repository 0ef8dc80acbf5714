/*
 * One integral flow entry for a VIP: the date as a Long, the operation type and its points, the
 * running total, the source and the branch.
 */
package com.lorrelin.report.entity

data class FlowDetail(val oper_date: Long,//日期
                        val oper_integral: Double,   //操作积分
                        val oper_type: String,//操作类型
                        val sour_name: String,//来源
                        val vip_integral: Double,//累计积分
                        val vip_no: String,
                        val vip_name: String,
                        val branch_name: String)
