package com.lorrelin.front.data.takeOutFood

/**
 * isCheck is nullable but starts as false, not null.
 */
data class CancelData(
    var name: String? = null,
    var no: String? = null,
    var isCheck: Boolean? = false
)
