/*
 * Holds three nullable Double sums, each null until it is assigned.
 */
package com.lorrelin.front.data

data class BusinessSummarySumData(
    var sumAmount: Double? = null,
    var sumAmt: Double? = null,
    var sumRealAmt: Double? = null
)
