/*
 * Filters picked items against the item list of the current inventory batch and keeps the ones the
 * batch does not cover.
 */
package com.lorrelin.documents.util

import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.DaoUtils

/** 盘点选商品：当前盘点批次只盘部分商品时，返回不在批次里的商品（为空表示都可以盘） */
object InventoryUtil {
    fun onHandle(items: List<bi_item>): List<bi_item> {
        // The ids go into a set, so each membership check in the filter below is a hash lookup.
        val ids = DaoUtils.getSaveInventInitListManager().inventList.map { it.item_id }.toSet()
        if (ids.isEmpty()) return listOf()
        return items.filter { it.item_id !in ids }
    }
}
