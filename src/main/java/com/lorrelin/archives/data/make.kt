/*
 * Groups an Int id with an Int add_type and a Double add_value.
 */
package com.lorrelin.archives.data

data class make(
    var make_id: Int,
    var add_type:Int,
    var add_value: Double
)
