/*
 * Wraps the BalanceFlowDetail entries held in the spareflowlist field, as a data class.
 */
package com.lorrelin.report.entity

data class BalanceFlowResult(
    val spareflowlist: List<BalanceFlowDetail>
)
