/*
 * Describes a branch row for a delivery plan's branch list; name and isSelect back transient
 * fields, which field-based serializers honoring that modifier skip.
 */
package com.lorrelin.documents.data.deliveryplan

data class AddBranch(
    val branch_jg:String,
    @Transient
    val name:String,
    @Transient
    var isSelect:Boolean = false,
    var isAdd:Boolean = false
){
    // Branches are equal when their branch number matches
    override fun equals(other: Any?): Boolean {
        if (other==null)return false
        other as AddBranch
        return branch_jg == other.branch_jg
    }

    /**
     * Hashes only branch_jg, so it stays consistent with equals in hash sets.
     */
    override fun hashCode(): Int {
        return branch_jg.hashCode()
    }
}
