package com.lorrelin.sqllibrary.data.vip

/**
 * 按会员号或手机号查询会员的请求参数
 */
data class GetVipByPhoneAndVipNoData (
    var viporphone: String? = null,// 会员号/手机号
){

}
