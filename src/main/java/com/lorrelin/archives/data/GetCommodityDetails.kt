package com.lorrelin.archives.data

/** 查商品详情 */
data class GetCommodityDetails(val item_id: Int)
