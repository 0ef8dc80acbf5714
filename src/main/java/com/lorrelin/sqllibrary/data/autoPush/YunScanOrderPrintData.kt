/*
 * Pairs a ypt_code with a content string; both are mutable and nullable.
 */
package com.lorrelin.sqllibrary.data.autoPush

data class YunScanOrderPrintData(
    var ypt_code: String? = null,
    var content: String? = null
)
