/*
 * Suspend error callback that only prints the throwable's stack trace and does nothing else.
 */
package com.lorrelin.front.ui.sale

import kotlinx.coroutines.CoroutineScope

internal class SaleViewModelInitCls2 : suspend (CoroutineScope, Throwable) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope,e:Throwable) {
        e.printStackTrace()
    }
}
