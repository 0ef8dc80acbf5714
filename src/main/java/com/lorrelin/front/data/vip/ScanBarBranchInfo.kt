/*
 * Mutable record of two ids and two strings, each defaulting to null.
 */
package com.lorrelin.front.data.vip

data class ScanBarBranchInfo(
    var softid: Int? = null,
    var giftact_id: Int?=null,
    var branch_jg: String? = null,
    var branch_name:String?=null
)
