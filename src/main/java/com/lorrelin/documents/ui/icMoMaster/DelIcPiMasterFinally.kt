/*
 * Only invokes the onFinally callback, once, with nothing else done.
 */
package com.lorrelin.documents.ui.icMoMaster

/**
 * 功   能：删除获取完毕
 */
internal fun delIcPiMasterFinally(
    onFinally: () -> Unit
): Unit = run {
    onFinally.invoke()
}
