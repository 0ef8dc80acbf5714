/*
 * Looks items up by barcode first and falls back to a fuzzy search of the item records by number
 * and/or name, so that every returned item has a unit.
 */
package com.lorrelin.documents.util

import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.util.DaoUtils

/** 单据里按条码/编号/名称找商品：先按条码（带条码的单位），找不到再按商品档案 */
object ItemSearchUtil {
    fun onAccurateSearch(str: String, isNo: Boolean = true, isName: Boolean = true): MutableList<bi_item> {
        val codes = DaoUtils.getBiBarcodeManager().queryByBarCode(str)
        // Each barcode hit becomes its own entry: a clone of the item record receives the
        // barcode's unit, so one item with two barcodes in different units comes back twice.
        if (!codes.isNullOrEmpty()) return codes.map { code ->
            DaoUtils.getmBiTItemInfoManger().queryByItemNo(code.item_id).clone().also { it.unit = bi_item_unit(it, code.unit_id) }
        }.toMutableList()
        // Runs only when no barcode matched. A null result gives an empty list, and items without
        // a unit get one built from their own unit_id.
        val items = DaoUtils.getmBiTItemInfoManger().bitItemInfoByValueIblur(str, isNo, isName, true) ?: return mutableListOf()
        items.forEach { if (it.unit == null) it.unit = bi_item_unit(it, it.unit_id) }
        return items.toMutableList()
    }
}
