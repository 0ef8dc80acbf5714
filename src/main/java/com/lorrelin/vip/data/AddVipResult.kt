/*
 * Mutable data class wrapping one non-null integer vip_id.
 */
package com.lorrelin.vip.data

data class AddVipResult(
        var vip_id: Int
)
