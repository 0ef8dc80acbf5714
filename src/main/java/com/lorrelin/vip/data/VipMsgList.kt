/*
 * Holds a vip_id and new_pass; both default to null, so either may be left out.
 */
package com.lorrelin.vip.data

data class VipMsgList(var vip_id: Int?=null, var new_pass: String?=null)
