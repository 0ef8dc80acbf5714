/*
 * Holds branch_jg, Long start_time and end_time, Int order_status and pickno_tel, all nullable and
 * defaulting to null.
 */
package com.lorrelin.sqllibrary.data.autoPush

data class GetVdCyOrderList(var branch_jg:String?=null,var start_time:Long?=null,var end_time:Long?=null,
                            var order_status:Int?=null,var pickno_tel:String?=null)
