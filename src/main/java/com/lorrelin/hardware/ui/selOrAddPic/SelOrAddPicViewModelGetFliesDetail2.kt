package com.lorrelin.hardware.ui.selOrAddPic

/**
 * 文件详情
 * */
suspend fun SelOrAddPicViewModel.getFliesDetailError(
    e: Throwable,
    onError: (String) -> Unit
) {
    e.printStackTrace()
    onError("${e.message}")
}
