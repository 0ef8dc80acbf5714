/*
 * Serializable privilege of a member type; zk_rate starts at 1.0, the ints at 0 and priv_name at
 * null.
 */
package com.lorrelin.sqllibrary.data.vip

import java.io.Serializable

/**
 * 会员类型特权：特权类型、取价列、折扣率
 */
class VipPrivilege : Serializable {
    var priv_type: Int = 0
    var priv_name: String? = null
    var prc_type: Int = 0
    var zk_rate: Double = 1.0
}
