/*
 * Wraps one Long last_date value as the result of a call.
 */
package com.lorrelin.vip.data

data class StopRechargePlanResult(
    val last_date: Long
)
