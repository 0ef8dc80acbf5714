package com.lorrelin.sqllibrary.data

/**
 * 收款明细：已收、待收、找零、应收
 */
data class PayDetailData(
    var chargePay: Double,
    var waitPay: Double,
    var changePay: Double,
    var receivablePay: Double
)
