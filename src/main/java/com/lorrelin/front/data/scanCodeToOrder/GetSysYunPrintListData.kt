/*
 * Query pairing a branch number with a yptname_code; both are nullable.
 */
package com.lorrelin.front.data.scanCodeToOrder

data class GetSysYunPrintListData(
    var branch_no :String? = null,
    var yptname_code :String? = null
)
