/*
 * Only invokes closeDialog, so the caller decides when the dialog closes.
 */
package com.lorrelin.documents.ui.proPackage

/**
 * 获取VIP类型结束后关闭加载框
 */
suspend fun getVipTypeFinally(closeDialog: () -> Unit) {
    closeDialog()
}
