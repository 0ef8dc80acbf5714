/*
 * Groups a vip_id's integral and sale amount with the operator's id, branch and memo.
 */
package com.lorrelin.vip.data

data class VipIntegral(
    var vip_id:Int,
    var vip_integral:Double,
    var sale_amt:Double,
    var oper_id:String,
    var oper_branch:String,
    var oper_memo:String)
