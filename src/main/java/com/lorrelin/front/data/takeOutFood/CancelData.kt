package com.lorrelin.front.data.takeOutFood

/**
 * check is nullable but starts as false, not null.
 */
data class CancelData(
    var name: String? = null,
    var no: String? = null,
    var check: Boolean? = false
)
