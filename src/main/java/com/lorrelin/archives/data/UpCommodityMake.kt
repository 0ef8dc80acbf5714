/*
 * Pairs an optional item_id with an optional list of make values, both null by default.
 */
package com.lorrelin.archives.data

data class UpCommodityMake(
    var item_id: Int? = null,
    var makelist: List<make>? = null,
)
