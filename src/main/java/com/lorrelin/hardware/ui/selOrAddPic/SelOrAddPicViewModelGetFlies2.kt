package com.lorrelin.hardware.ui.selOrAddPic

/**
 * 获取文件列表
 * */
suspend fun SelOrAddPicViewModel.getFliesError(
    e: Throwable,
    onError: (String) -> Unit
) {
    e.printStackTrace()
    onError("${e.message}")
}
