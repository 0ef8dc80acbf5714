/*
 * All five fields start as null and are freely mutable, so code that reads them must handle values
 * that were never set.
 */
package com.lorrelin.corelibrary.data

/** 营业汇总的一行：名称、数量、金额等（显示用字符串） */
class BusinessSummaryData {
    var summaryName: String? = null
    var summaryAmount: String? = null
    var summaryAmt: String? = null
    var summaryPrc: String? = null
    var summaryNum: String? = null
}
