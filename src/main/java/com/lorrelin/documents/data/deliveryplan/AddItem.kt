/*
 * Describes one plan item with its unit, factor and price; subno, code, name, unit and isAdd are
 * transient fields.
 */
package com.lorrelin.documents.data.deliveryplan

data class AddItem(
    val item_id:Int,
    var unit_id:Int,
    var unit_factor:Double,
    var ps_prc:Double,
    @Transient
    val subno:String,
    @Transient
    val code:String,
    @Transient
    val name:String,
    @Transient
    var unit:String,
    @Transient
    var isAdd:Boolean = false
){
    // Items are equal when both item and unit match
    override fun equals(other: Any?): Boolean {
        if (other==null)return false
        other as AddItem
        return item_id == other.item_id && unit_id == other.unit_id
    }

    /**
     * Computes 31 * item_id + unit_id to match equals, so item 2 with unit 5 gives 67.
     */
    override fun hashCode(): Int {
        var result = item_id
        result = 31 * result + unit_id
        return result
    }
}
