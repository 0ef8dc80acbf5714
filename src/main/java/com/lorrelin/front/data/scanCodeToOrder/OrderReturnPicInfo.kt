/*
 * Holds a single nullable picture ID, null unless set.
 */
package com.lorrelin.front.data.scanCodeToOrder

data class OrderReturnPicInfo(
    // 图片ID
    var pic_id: Int? = null,

)
