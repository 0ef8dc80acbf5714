/*
 * Mutable amount for one payment method; PaymentCount.payData holds a list of these.
 */
package com.lorrelin.report.entity

data class PaymentData(
    var pay_id: Int,
    var pay_name: String,
    var amount: Double
)
