package com.lorrelin.documents.ui.proPackage

/**
 * 审核服务包结束后回调
 */
suspend fun onAuditProPackageMastersFinally(finally: () -> Unit) {
    finally()
}
