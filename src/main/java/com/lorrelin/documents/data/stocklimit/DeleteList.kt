/*
 * Identifies one stock-limit entry for deletion by item and branch.
 */
package com.lorrelin.documents.data.stocklimit

data class DeleteList(
    val item_id: Int,
    val branch_no: String
)
