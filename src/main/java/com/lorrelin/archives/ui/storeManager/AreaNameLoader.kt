/*
 * Resolves an area id to a name by searching the view model's area list on the default dispatcher,
 * then hands the name to onEnd. If the list is null or has no match, onEnd gets the id's decimal
 * text.
 */
package com.lorrelin.archives.ui.storeManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AreaNameLoader(
    private val id: Int,
    private val onEnd: (String) -> Unit,
    private val model: StoreViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        var name = id.toString()
        withContext(Dispatchers.Default) {
            // Matches on text, so id 7 only matches an area whose id is "7".
            model.areaList.value?.firstOrNull { name == it.id }?.let { area ->
                name = area.name
            }
        }
        onEnd(name)
    }
}
