/*
 * Keyed content entry; offsets and rotation default to zero when omitted.
 */
package com.lorrelin.barcodescale.entity

data class PrintDetail(
    var key: String,
    var content: String,
    var leftOffset: Int = 0,
    var topOffset: Int = 0,
    var rotationAngle: Int = 0,
)
