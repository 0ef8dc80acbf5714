package com.lorrelin.front.data.vip

/**
 *  Describe :  我的礼包
 */
data class GetVipMyGiftListData(
    var vip_id: Int? = null,
    var gift_status: Int? = null
)
