/*
 * Carries five nullable values, each defaulting to null, including start and end times as Long.
 */
package com.lorrelin.front.data.scanCodeToOrder

data class  GetVdCyOrderList(
  var branch_jg: String? = null,
  var start_time: Long? = null,
  var end_time: Long? = null,
  var order_status: Int? = null,
  var pickno_tel: String? = null,
)
