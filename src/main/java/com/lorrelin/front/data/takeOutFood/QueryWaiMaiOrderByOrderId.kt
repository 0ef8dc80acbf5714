/*
 * Pairs an optional orderId with non-nullable wmid and branch_no, which default to
 * Parameters.TakeOutId and Parameters.BranchNo.
 */
package com.lorrelin.front.data.takeOutFood

import com.lorrelin.sqllibrary.util.Parameters

data class QueryWaiMaiOrderByOrderId(var wmid: String = Parameters.TakeOutId, var branch_no: String = Parameters.BranchNo,
                                      var orderId: String? = null)
