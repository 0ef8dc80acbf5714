/*
 * payName and payType must be given; payId, payNumber and payAmt default to zero.
 */
package com.lorrelin.front.data

data class DutyPayDetailData(
    var payName:String,
    var payType: Int,
    var payId: Int=0,
    var payNumber: Int=0,
    var payAmt:Double= 0.0
)
