/*
 * branch_no defaults to null, so GetStockLimit() builds with no branch set.
 */
package com.lorrelin.documents.data.stocklimit

data class GetStockLimit(
    var branch_no: String? = null
)
