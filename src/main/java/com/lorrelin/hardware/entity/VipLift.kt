/*
 * Pairs a nullable vip_id with a required integer gift_status.
 */
package com.lorrelin.hardware.entity

data class VipLift(
    var vip_id: Int?,
    var gift_status: Int
)
