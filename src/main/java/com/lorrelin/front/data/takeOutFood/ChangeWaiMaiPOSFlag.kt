/*
 * Ties a takeout orderId to a pos_sheet; branch_no takes Parameters.BranchNo at each construction.
 */
package com.lorrelin.front.data.takeOutFood

import com.lorrelin.sqllibrary.util.Parameters

data class ChangeWaiMaiPOSFlag(
    var wmid: Int? = null,
    var branch_no: String? = Parameters.BranchNo,
    var orderId: String? = null,
    var pos_sheet: String? = null
)
