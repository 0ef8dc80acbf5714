/*
 * Describes one item entry in a scan bar's itemlist.
 */
package com.lorrelin.front.data.vip

/**
 * All fields default to null, so a no-argument instance is valid.
 */
data class ScanBarItemInfo(var softid: Int? = null,
                           var giftact_id: Int? = null,
                           var join_flag: String? = null,
                           var key_id: String? = null,
                           var data_type: Int? = null,
                           var data_id: String? = null,
                           var name: String? = null)
