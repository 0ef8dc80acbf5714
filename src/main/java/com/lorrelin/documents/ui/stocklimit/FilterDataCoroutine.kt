/*
 * Filters stock-limit results by a search string for the end callback, delegating matching to
 * FilterDataWorker; an empty string passes rawData through unfiltered.
 */
package com.lorrelin.documents.ui.stocklimit

import com.lorrelin.documents.data.stocklimit.GetStockLimitResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FilterDataCoroutine(
    private val where: String,
    private val end: (List<GetStockLimitResult>) -> Unit,
    private val rawData: List<GetStockLimitResult>
) : suspend () -> Unit {

    override suspend fun invoke() {
        if (where.isEmpty()) {
            end(rawData)
        } else {
            val list = mutableListOf<GetStockLimitResult>()
            // Matching runs on Dispatchers.Default; end is called after withContext returns, back
            // on the caller's context.
            withContext(Dispatchers.Default) {
                FilterDataWorker(rawData, where, list).invoke()
            }
            end(list)
        }
    }
}
