package com.lorrelin.documents.ui.icMiMaster

/**
 * 执行 finally 回调
 */
fun onUpIcPiMasterFinally(finally: () -> Unit) {
    finally()
}
