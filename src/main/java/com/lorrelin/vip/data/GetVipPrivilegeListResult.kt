package com.lorrelin.vip.data

/** 会员特权（与 AddVipPrivilege 同字段） */
data class GetVipPrivilegeListResult(
    var priv_id: Int? = null,
    var priv_name: String? = null,
    var priv_type: Int? = null,
    var priv_str: String? = null,
    var privspec: List<Privspec>? = null,
    var privprc: Privprc? = null,
    var isChecked: Boolean = false
)
