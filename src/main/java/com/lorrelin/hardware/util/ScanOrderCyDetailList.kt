/*
 * Holds the items for one kitchen ticket of a scan-to-order sale.
 */
package com.lorrelin.hardware.util

import com.lorrelin.corelibrary.data.scanorderprint.ItemInfo

/** 扫码点餐一张厨打单的商品 */
class ScanOrderCyDetailList {
    var detailList: MutableList<ItemInfo> = mutableListOf()
}
