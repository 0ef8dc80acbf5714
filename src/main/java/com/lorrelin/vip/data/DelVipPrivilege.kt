/*
 * Wraps one priv_id, so equality compares only that integer.
 */
package com.lorrelin.vip.data

data class DelVipPrivilege(
    val priv_id: Int
)
