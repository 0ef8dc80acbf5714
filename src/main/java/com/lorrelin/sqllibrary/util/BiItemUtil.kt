/*
 * Sorts item lists in place by unit sale price, lowest first, keeping ties in order.
 */
package com.lorrelin.sqllibrary.util

import com.lorrelin.sqllibrary.data.bi.bi_item

/**
 * 商品列表工具
 */
object BiItemUtil {
    /** 按售价从低到高 */
    fun sortBiItemBySalePrc(items: MutableList<bi_item>) {
        items.sortBy { it.unit.sale_prc }
    }
}
