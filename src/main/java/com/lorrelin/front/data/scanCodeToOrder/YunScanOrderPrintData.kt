/*
 * Holds mutable, nullable print content alongside a ypt_code string, both defaulting to null.
 */
package com.lorrelin.front.data.scanCodeToOrder

data class YunScanOrderPrintData(
    var ypt_code:String ? =null,
    // 打印内容
    var content:String ? = null ,
)
