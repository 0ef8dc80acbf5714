/*
 * Member record returned by the API. It is Serializable together with its nested VipPrivilege.
 * Balances and integral start at 0, text fields and birth_date at null, and isNotEnough at false.
 */
package com.lorrelin.sqllibrary.data.vip

import java.io.Serializable

/**
 * 会员信息（接口返回）
 */
class vip_info : Serializable {
    var vip_id: Int = 0
    var vip_no: String? = null
    var vip_name: String? = null
    var card_no: String? = null
    var phone: String? = null
    var viptype_id: Int = 0
    var vip_status: Int = 0
    var pub_branch: String? = null
    var birth_date: Long? = null
    var spare_amt: Double = 0.0
    var give_amt: Double = 0.0
    var vip_integral: Double = 0.0
    /** 是否积分："1" 积分 */
    var integral_flag: String? = null
    var vipprivlist: VipPrivilege? = null
    var gift_status: Int = 0
    /** 本单会员卡已付金额 */
    var vip_pay_price: Double = 0.0
    /** 余额不足 */
    var isNotEnough: Boolean = false
    var spare_flag: String? = null//启用里程会员
}
