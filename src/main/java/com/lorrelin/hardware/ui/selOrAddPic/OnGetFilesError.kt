package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

/**
 * 获取文件列表
 * */
fun SelOrAddPicViewModel.onGetFilesError(
    onError: (String) -> Unit
): suspend CoroutineScope.(Throwable) -> Unit = { e ->
    e.printStackTrace()
    onError("${e.message}")
}
