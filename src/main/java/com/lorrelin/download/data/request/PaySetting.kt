/*
 * Only apppay_id, key1 and key2 are mutable; branch_jg defaults to Parameters.BranchNo and is_use
 * to 0.
 */
package com.lorrelin.download.data.request

import com.lorrelin.sqllibrary.util.Parameters

data class PaySetting(

    var apppay_id: Int,

    var key1: String,

    var key2: String,

    val branch_jg: String = Parameters.BranchNo,

    val is_use: Int=0,
)
