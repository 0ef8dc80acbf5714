/*
 * Sale header for the third-party platform upload, carrying its pay lines in paylist and item
 * lines in plulist; the lists and text fields start null and the amounts start at zero.
 */
package com.lorrelin.sqllibrary.data.local.hisense

/**
 * 海信平台销售单
 */
class HisenseMaster {
    var cshcode: String? = null
    var mobile: String? = null
    var oldsaleno: String? = null
    var orgcode: String? = null
    var posno: String? = null
    var saleno: String? = null
    var sstotal: Double = 0.0
    var zftotal: Double = 0.0
    var vipcardno: String? = null
    var workno: String? = null
    var xsdate: String? = null
    var jzdate: String? = null
    var ystotal: Double = 0.0
    var paylist: List<HisensePay>? = null
    var plulist: List<HisenseDetail>? = null
}
