package com.lorrelin.front.data.vip

/** 按微信 openId 查会员 */
data class VipFace_id(var openid: String? = null)
