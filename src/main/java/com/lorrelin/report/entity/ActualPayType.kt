/*
 * Data class holding a reassignable integer pay_id and its pay_name string.
 */
package com.lorrelin.report.entity

data class ActualPayType(
        var pay_id:Int,
        var pay_name:String
)
