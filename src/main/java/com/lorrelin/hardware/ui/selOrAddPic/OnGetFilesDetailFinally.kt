package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

/**
 * 文件详情
 * */
fun SelOrAddPicViewModel.onGetFilesDetailFinally(
    onFinally: () -> Unit,
): suspend CoroutineScope.() -> Unit = {
    onFinally()
}
