/*
 * Mutable per-operator total plus a breakdown list of PaymentData entries.
 */
package com.lorrelin.report.entity

/**
 * payData defaults to an empty list, so constructors may omit it.
 */
data class PaymentCount(
    var date: Long,
    var operId: Int,
    var operName: String,
    var amount: Double,
    var payData: List<PaymentData> = listOf()
)
