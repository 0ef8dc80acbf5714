/*
 * Finally step for the search flow; invoking it only runs the supplied onFinally callback.
 */
package com.lorrelin.documents.ui.icBoMaster

import kotlinx.coroutines.CoroutineScope

/**
 * finally任务流
 */
class AccurateSearchFinalizer(
    private val onFinally: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onFinally()
    }
}
