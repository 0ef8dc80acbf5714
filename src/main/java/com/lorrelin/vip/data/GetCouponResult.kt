/*
 * A payment record whose maxpay_amt can be null or left out, and only pay_id can be reassigned.
 */
package com.lorrelin.vip.data

data class GetCouponResult(val maxpay_amt:Double? = null,var pay_id:Int,val pay_memo:String,val pay_name:String,val pay_type:Int,val sys_flag:String) {
}
