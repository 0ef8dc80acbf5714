/*
 * All fields are nullable and default to null; vip_id and sheet_id are Int, and the rest are
 * Strings.
 */
package com.lorrelin.sqllibrary.data.autoPush

data class SendVdCyNewTempTakeMealMsg(
    var vip_id:Int?=null,var sheet_id:Int?=null,var branch_jg:String?=null,var branch_name:String?=null,
    var pick_no:String?=null,var oper_date:String?=null,var inc_addr:String?=null
)
