/*
 * Pairs a stock count summary with the list of stock detail rows.
 */
package com.lorrelin.front.data.stock

data class StockResult(
    var strockcount: StockCount,
    var strocklist:List<StockDetail>
)
