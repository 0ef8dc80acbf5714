/*
 * Scales share a MainScope, so coroutines they launch run on the main dispatcher; `error` passes
 * the message to mListener and does nothing when none is set.
 */
package com.lorrelin.barcodescale.contact

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** 条码秤基类：回调在主线程 */
abstract class BaseBarcodeScale : CoroutineScope by MainScope() {
    var mListener: StateListener? = null
    var isInit = false

    fun error(msg: String) {
        mListener?.onError(msg)
    }
}
