/*
 * Holds one item's stock limits and quantity, with mutable max_stock, min_stock and isSelect.
 * Equality and hashing use only item_id and unit_id, so rows from different branches or with
 * edited limits still match.
 */
package com.lorrelin.documents.data.stocklimit

data class GetStockLimitResult(
    val item_barcode: String,
    val item_id: Int,
    val item_name: String,
    val item_subno: String,
    var max_stock: Double,
    var min_stock: Double,
    val stock_qty: Double,
    val unit_name: String,
    val unit_id: Int,
    val branch_no: String,
    @Transient
    var isSelect:Boolean = false
){
    // Two results are the same item when item and unit match
    override fun equals(other: Any?): Boolean {
        if (other !is GetStockLimitResult) return false else {
            if (this.item_id == other.item_id && this.unit_id == other.unit_id) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the same two fields as equals, keeping hashed collections consistent; item_id 5 and
     * unit_id 2 give 31*5+2 = 157.
     */
    override fun hashCode(): Int {
        return 31 * item_id + unit_id
    }
}
