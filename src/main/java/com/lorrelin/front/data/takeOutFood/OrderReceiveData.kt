/*
 * Mutable holder that pairs an order id and request time with wmid and branch_no.
 */
package com.lorrelin.front.data.takeOutFood

import com.lorrelin.sqllibrary.util.Parameters

/**
 * wmid and branch_no default to Parameters.TakeOutId and Parameters.BranchNo, read at each
 * construction; orderId and requestTime start as null.
 */
data class OrderReceiveData (var wmid: String? = Parameters.TakeOutId,
                             var branch_no: String? = Parameters.BranchNo,
                             var orderId: String? = null,
                             var requestTime:Long? = null)
