/*
 * Only prints the stack trace; nothing is returned or rethrown.
 */
package com.lorrelin.documents.ui.icRoMaster

/**
 * 设置订单商品出错时输出异常
 */
suspend fun IcRoMasterAddViewModel.setBiItemDetailsError(e: Throwable) {
    e.printStackTrace()
}
