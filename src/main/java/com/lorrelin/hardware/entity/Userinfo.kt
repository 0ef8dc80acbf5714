package com.lorrelin.hardware.entity

/*
* 用户信息
* */
data class Userinfo(
    var softid: Int,
    var openid: String,
    var vip_id: Int,
    var unionid: String,
    var usersex: String,
    var nickname: String,
    var headimgurl: String,
    var country: String,
    var city: String,
    var reg_date: Long,
    var reg_type: Int,
    var phone: String,
    var bind_nums: Int,
    var province: String
)
