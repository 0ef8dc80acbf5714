/*
 * Suspend callback that ignores its coroutine scope and just runs the supplied onFinally lambda.
 */
package com.lorrelin.front.ui.sale

import kotlinx.coroutines.CoroutineScope

internal class AccurateSearchDetailsFinalizer(private val onFinally: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        onFinally()
    }
}
