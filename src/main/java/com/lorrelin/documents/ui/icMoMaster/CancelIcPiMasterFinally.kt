/*
 * Only invokes the onFinally callback, once, with nothing else done.
 */
package com.lorrelin.documents.ui.icMoMaster

/**
 * 功   能：作废单作废获取完毕
 */
internal fun cancelIcPiMasterFinally(
    onFinally: () -> Unit
): Unit = run {
    onFinally.invoke()
}
