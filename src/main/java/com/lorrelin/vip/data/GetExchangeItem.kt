/*
 * A single-field value whose act_status is 1 when it is built with no arguments.
 */
package com.lorrelin.vip.data

data class GetExchangeItem(
        val act_status:Int = 1
)
