/*
 * Suspend callback taking a coroutine scope whose body does nothing.
 */
package com.lorrelin.front.ui.sale

import kotlinx.coroutines.CoroutineScope

internal class SaleViewModelInitCls3 : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {

    }
}
