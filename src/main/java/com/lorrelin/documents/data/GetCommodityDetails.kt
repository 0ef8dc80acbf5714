package com.lorrelin.documents.data

/** 查询商品详情 */
data class GetCommodityDetails(val item_id: Int)
