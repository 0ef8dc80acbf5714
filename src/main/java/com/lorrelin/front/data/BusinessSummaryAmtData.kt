/*
 * Holds four nullable string amounts, each null until it is assigned.
 */
package com.lorrelin.front.data

data class BusinessSummaryAmtData(
    var saleAmt: String? = null,
    var returnAmt: String? = null,
    var realAmt: String? = null,
    var mlAmt: String? = null
)
