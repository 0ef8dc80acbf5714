package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

/**
 * 获取文件列表
 * */
fun SelOrAddPicViewModel.onGetFilesFinally(
    onFinally: () -> Unit,
): suspend CoroutineScope.() -> Unit = {
    onFinally()
}
