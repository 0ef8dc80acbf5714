package com.lorrelin.documents.ui.icTqMaster

import kotlinx.coroutines.CoroutineScope

//ic提前移库单删除完成
fun onDelIcTqMasterFinally(onFinally: () -> Unit): suspend CoroutineScope.() -> Unit = {
    onFinally()
}
