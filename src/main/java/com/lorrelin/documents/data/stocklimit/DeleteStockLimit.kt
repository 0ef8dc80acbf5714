/*
 * Groups the dellist entries so they travel as one payload.
 */
package com.lorrelin.documents.data.stocklimit

data class DeleteStockLimit(
    val dellist: List<DeleteList>
)
