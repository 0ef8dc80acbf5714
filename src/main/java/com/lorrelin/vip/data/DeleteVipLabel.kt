/*
 * Holds one label_id as a var, so it can be reassigned after construction.
 */
package com.lorrelin.vip.data

data class DeleteVipLabel(
    var label_id: Int
)
