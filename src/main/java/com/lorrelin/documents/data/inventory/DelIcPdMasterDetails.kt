/*
 * Rows are chosen by item_id and unit_id together, not by a sort number.
 */
package com.lorrelin.documents.data.inventory

/** 要删除的明细 */
class DelIcPdMasterDetails {
    var item_id = 0
    var unit_id = 0
}
