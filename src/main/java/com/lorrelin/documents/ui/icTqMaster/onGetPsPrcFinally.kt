package com.lorrelin.documents.ui.icTqMaster

import kotlinx.coroutines.CoroutineScope

//获取配送价格  的完成
fun onGetPsPrcFinally(onFinally: () -> Unit): suspend CoroutineScope.() -> Unit = {
    onFinally()
}
