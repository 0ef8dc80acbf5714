/*
 * Groups the stocklist entries so they travel as one payload.
 */
package com.lorrelin.documents.data.stocklimit

data class SaveStockLimit(
    val stocklist: List<StockList>
)
