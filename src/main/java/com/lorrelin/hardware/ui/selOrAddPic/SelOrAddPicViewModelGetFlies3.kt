package com.lorrelin.hardware.ui.selOrAddPic

/**
 * 获取文件列表
 * */
suspend fun SelOrAddPicViewModel.getFliesFinally(
    onFinally: () -> Unit,
) {
    onFinally()
}
