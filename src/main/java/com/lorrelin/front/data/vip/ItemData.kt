/*
 * Mutable record of ids, a flag and a name; every field defaults to null.
 */
package com.lorrelin.front.data.vip

data class ItemData(
    var softid: Int? = null,
    var giftact_id: Int? = null,
    var join_flag: String? = null,
    var key_id: Int? = null,
    var data_type: Int? = null,
    var data_id: Int? = null,
    var name: String? = null
)
