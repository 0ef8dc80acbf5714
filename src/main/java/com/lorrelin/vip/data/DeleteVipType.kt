/*
 * Holds one viptype_id as a var, so it can be reassigned after construction.
 */
package com.lorrelin.vip.data

data class DeleteVipType(
    var viptype_id: Int
)
