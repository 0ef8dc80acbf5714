/*
 * All fields default to null; here order_status and order_time are Strings, while
 * UpVdCyOrderStatus types them as Int and Long.
 */
package com.lorrelin.sqllibrary.data.autoPush

data class SendVdCyNewTempReceOrderMsg(
    var vip_id:Int?=null,var sheet_id:Int?=null,var branch_jg:String?=null,
    var branch_name:String?=null,var order_status:String?=null,var order_time:String?=null)
