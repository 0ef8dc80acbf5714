/*
 * Holds sheet_id and order_status as Int and order_time as Long, all nullable and defaulting to
 * null.
 */
package com.lorrelin.sqllibrary.data.autoPush

data class UpVdCyOrderStatus(
    var sheet_id:Int?=null,var order_status:Int?=null,
    var order_time:Long?=null)
