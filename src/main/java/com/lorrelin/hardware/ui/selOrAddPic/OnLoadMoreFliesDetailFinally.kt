package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

/**
 * Only forwards to onFinally; the caller decides when this runs.
 */
fun onLoadMoreFliesDetail3(onFinally: () -> Unit): suspend CoroutineScope.() -> Unit = {
    onFinally()
}
