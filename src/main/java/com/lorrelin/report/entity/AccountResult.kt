/*
 * Immutable data class pairing one Itemflowcount with a list of Itemflowlist entries.
 */
package com.lorrelin.report.entity

data class AccountResult(
        val itemflowcount:Itemflowcount,
        val itemflowlist:List<Itemflowlist>
)
