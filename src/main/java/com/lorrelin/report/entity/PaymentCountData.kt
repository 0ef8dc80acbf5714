/*
 * Mutable page of PaymentCount entries with current and total page numbers.
 */
package com.lorrelin.report.entity

data class PaymentCountData(
    var indexPage: Int,
    var totalPage: Int,
    var payCount: List<PaymentCount>
)
