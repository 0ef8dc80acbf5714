/*
 * Pairs a reassignable sysoper_pw string with a read-only chglist of VipMsgList entries.
 */
package com.lorrelin.vip.data

data class ResetPasswordReq(
    var sysoper_pw:String,
    val chglist: List<VipMsgList>
)
