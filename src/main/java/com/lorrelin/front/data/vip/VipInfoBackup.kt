/*
 * Holds a list of member types, each pairing a type id with its privilege list; both lists default
 * to empty rather than null.
 */
package com.lorrelin.front.data.vip

import com.lorrelin.sqllibrary.data.vip.VipPrivilege

/** 会员类型特权查询结果 */
class VipInfoBackup {
    var typeinfolist: List<VipTypeInfo> = emptyList()
}

class VipTypeInfo {
    var viptype_id: Int = 0
    var vipprivlist: List<VipPrivilege> = emptyList()
}
