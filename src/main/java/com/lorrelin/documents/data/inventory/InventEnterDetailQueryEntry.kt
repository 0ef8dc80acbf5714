/*
 * Looks up one sheet by sheet_id alone; it defaults to 0 when unset.
 */
package com.lorrelin.documents.data.inventory

/** 查询一张盘点单 */
class InventEnterDetailQueryEntry {
    var sheet_id = 0
}
