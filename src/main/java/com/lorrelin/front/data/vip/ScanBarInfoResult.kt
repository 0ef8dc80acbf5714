/*
 * Holds one scan bar record: amounts, limits, dates and its attached branch and item lists.
 */
package com.lorrelin.front.data.vip

/**
 * Every property is a nullable var defaulting to null, so callers must null-check each; giftact_id
 * is a String here but an Int in ScanBarItemInfo.
 */
data class ScanBarInfoResult(var softid: Int? = null,
                             var scan_bar: String? = null,
                             var start_date: Long? = null,
                             var end_date: Long? = null,
                             var giftscan_id: Int? = null,
                             var gift_amt: Double? = null,
                             var low_amt: Double? = null,
                             var use_flag: String? = null,
                             var giftact_id: String? = null,
                             var item_limit: String? = null,
                             var branch_limit: String? = null,
                             var gift_type: Int? = null,
                             var zk_rate: Double? = null,
                             var branchlist: List<ScanBarBranchInfo> ?=null,
                             var itemlist: List<ScanBarItemInfo> ?=null)
