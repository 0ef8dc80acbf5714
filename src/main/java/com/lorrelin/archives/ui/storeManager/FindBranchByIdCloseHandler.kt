/*
 * Invoking it runs the supplied closeDialog callback and ignores the scope.
 */
package com.lorrelin.archives.ui.storeManager

import kotlinx.coroutines.CoroutineScope

class FindBranchByIdCloseHandler(
    private val closeDialog: () -> Unit
) {

    suspend operator fun invoke(scope: CoroutineScope) = closeDialog()
}
