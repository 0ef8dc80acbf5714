package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

/**
 * 获取文件列表
 * */
fun SelOrAddPicViewModel.getFlies2(
    onError: (String) -> Unit
): suspend CoroutineScope.(Throwable) -> Unit = { e ->
    e.printStackTrace()
    onError("${e.message}")
}
