/*
 * Every field, amounts included, is a nullable String starting as null, so a caller converts
 * numbers to text before storing them here. payOther1 to payOther3 are three fixed slots rather
 * than a list.
 */
package com.lorrelin.front.data

/** 交易查询：所选单据的显示内容 */
class TransactionDetailData {
    var cashier: String? = null
    var sheetNo: String? = null
    var saleTime: String? = null
    var salesWarehouse: String? = null
    var payStatus: String? = null
    var saleType: String? = null
    var sheetMemo: String? = null
    var receivableAmt: String? = null
    var discountedAmt: String? = null
    var zeroAmt: String? = null
    var payOther1: String? = null
    var payOther2: String? = null
    var payOther3: String? = null
    var paidAmt: String? = null
    var changeAmt: String? = null
    var payAmt: String? = null
    var vipNo: String? = null
    var vipName: String? = null
}
