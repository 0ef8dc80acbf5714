/*
 * Wraps a single non-null branch_jg string that stays mutable after construction.
 */
package com.lorrelin.documents.data.proPack

data class GetVipType(
    var branch_jg: String
)
