/*
 * Wraps onFinally as a coroutine block that only invokes it.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

fun onGetNewPathListFinally(onFinally: () -> Unit): suspend CoroutineScope.() -> Unit = {
    onFinally()
}
