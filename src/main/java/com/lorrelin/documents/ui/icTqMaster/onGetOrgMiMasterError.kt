package com.lorrelin.documents.ui.icTqMaster

import kotlinx.coroutines.CoroutineScope

//定义获取原始单号的错误
fun onGetOrgMiMasterError(error: (String) -> Unit): suspend CoroutineScope.(Throwable) -> Unit =
    {
        it.printStackTrace()
        error(it.message.toString())
    }
