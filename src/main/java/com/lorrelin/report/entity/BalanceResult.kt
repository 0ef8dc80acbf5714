/*
 * Wraps the BalanceDetail entries held in the sparelist field, as a data class.
 */
package com.lorrelin.report.entity

data class BalanceResult(
    val sparelist: List<BalanceDetail>
)
