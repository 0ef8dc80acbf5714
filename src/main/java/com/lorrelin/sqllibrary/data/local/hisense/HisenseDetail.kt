/*
 * Sale line for the third-party platform upload; plain mutable fields, with numbers starting at
 * zero and text at null.
 */
package com.lorrelin.sqllibrary.data.local.hisense

/**
 * 海信平台销售明细
 */
class HisenseDetail {
    var serialno: Int = 0
    var barcode: String? = null
    var depode: String? = null
    var plucode: String? = null
    var pluname: String? = null
    var price: Double = 0.0
    var saleprice: Double = 0.0
    var xscount: Double = 0.0
    var yhtotal: Double = 0.0
    var ystotal: Double = 0.0
    var sstotal: Double = 0.0
}
