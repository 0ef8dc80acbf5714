/*
 * Request pairing an item id with a branch code; both fields are nullable.
 */
package com.lorrelin.front.data

data class GetCyWithoutData(//得到堂食不结账的单据
    var item_id: Int? = null,
    var branch_jg :String? = null
)
