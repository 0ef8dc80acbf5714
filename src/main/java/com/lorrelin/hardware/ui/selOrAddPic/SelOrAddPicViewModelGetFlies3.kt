package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

/**
 * 获取文件列表
 * */
fun SelOrAddPicViewModel.getFlies3(
    onFinally: () -> Unit,
): suspend CoroutineScope.() -> Unit = {
    onFinally()
}
