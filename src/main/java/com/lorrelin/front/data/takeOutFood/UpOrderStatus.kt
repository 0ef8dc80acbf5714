/*
 * Holds an order status update whose takeout id and branch number default to the Parameters values
 * read when the object is built.
 */
package com.lorrelin.front.data.takeOutFood

import com.lorrelin.sqllibrary.util.Parameters

data class UpOrderStatus(
    var wmid: String? = Parameters.TakeOutId,
    var branch_no: String? = Parameters.BranchNo,
    var orderid: String? = null,
    var requestTime: Long? = null,
    var reasonCode: String? = null,
    var reason: String? = null
)
