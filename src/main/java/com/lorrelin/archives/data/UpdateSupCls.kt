/*
 * Carries an Int id, a name string and a Long update_time together as one value.
 */
package com.lorrelin.archives.data

data class UpdateSupCls(
    var supcls_id:Int,
    var supcls_name: String,
    var update_time:Long
)
