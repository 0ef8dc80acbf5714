/*
 * A suspend action that does nothing, taking a scope and returning immediately.
 */
package com.lorrelin.front.ui.sale

import kotlinx.coroutines.CoroutineScope

internal class TakeOrderNoop {
    suspend operator fun invoke(scope: CoroutineScope) {}
}
