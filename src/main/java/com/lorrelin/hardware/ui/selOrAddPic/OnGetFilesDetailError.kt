package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

/**
 * 文件详情
 * */
fun SelOrAddPicViewModel.onGetFilesDetailError(
    onError: (String) -> Unit
): suspend CoroutineScope.(Throwable) -> Unit = { e ->
    e.printStackTrace()
    onError("${e.message}")
}
