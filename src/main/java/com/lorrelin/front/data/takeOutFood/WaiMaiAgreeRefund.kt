/*
 * Holds a refund agreement request whose fields are all mutable and start null.
 */
package com.lorrelin.front.data.takeOutFood

data class WaiMaiAgreeRefund(
    var wmid: String? = null,
    var branch_no: String? = null,
    var orderId: String? = null,
    var reason: String? = null,
    var requestTime: Long? = null
)
