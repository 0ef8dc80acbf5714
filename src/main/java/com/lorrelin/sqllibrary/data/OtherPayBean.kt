/*
 * Groups three nullable string fields, each defaulting to null.
 */
package com.lorrelin.sqllibrary.data

data class OtherPayBean(
    var tpc_no                  :String?        =null,
    var tpc_data                :String?        =null,
    var tpc_name                :String?        =null
)
