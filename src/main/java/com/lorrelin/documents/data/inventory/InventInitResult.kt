/*
 * Returns the numeric pc_id and the text pc_no; InventEnterAddEntry takes both of them.
 */
package com.lorrelin.documents.data.inventory

/** 初始化后的批次 */
class InventInitResult {
    var pc_id = 0
    var pc_no: String? = null
}
