package com.lorrelin.documents.ui.icPoMaster

/**
 * @describe: 最终回调处理
 * * @param: onFinally 最终回调处理
 * */
fun addIcPoMasterFinally(onFinally: () -> Unit) {
    // Only forwards to onFinally.
    onFinally()
}
