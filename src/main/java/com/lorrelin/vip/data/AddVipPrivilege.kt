/*
 * Mutable data class whose properties all default to null, so calling it with no arguments works.
 */
package com.lorrelin.vip.data

data class AddVipPrivilege(
        // 权益名称
        var priv_name: String? = null,
        // 权益类型
        var priv_type: Int? = null,
        // 权益ID
        var priv_id: Int? = null,
        var priv_str: String? = null,
        var privspec: List<Privspec>? = null,
        var privprc: Privprc? = null
)
