package com.lorrelin.documents.ui.icTqMaster

import kotlinx.coroutines.CoroutineScope

//定义获取原始单号的结束
fun onGetOrgMiMasterFinally(onFinally: () -> Unit): suspend CoroutineScope.() -> Unit = {
    onFinally()
}
