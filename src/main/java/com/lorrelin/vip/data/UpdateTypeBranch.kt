/*
 * Pairs a nullable viptype_id with a Limitbranch list that defaults to null when omitted.
 */
package com.lorrelin.vip.data

data class UpdateTypeBranch(
    val viptype_id: Int?,
    val limitbranch: List<Limitbranch>? = null
)
