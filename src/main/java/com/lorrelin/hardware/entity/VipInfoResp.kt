package com.lorrelin.hardware.entity

import com.lorrelin.sqllibrary.data.vip.VipPrivilege

/*
* 会员信息响应
* */
data class VipInfoResp(
    val userinfo: Userinfo,
    val vipinfo: Vipinfo,
    val viptypeinfo: Viptypeinfo,
    val vipprivlist: VipPrivilege
)
